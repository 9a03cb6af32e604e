package unnamed;

// A fighter: a party member (join) or an enemy (LevelStats).
public class Unit {
    public Battle battle;
    public int kind;
    public int level;
    public int position;
    public String name;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int attack;
    public int armor;
    public int speed;
    public int critRate;
    public int critBonus;
    // a member's 命中, 闪避, 反击 and 连击 chances in %; an enemy has none
    public int hitRate;
    public int dodgeRate;
    public int counterRate;
    public int comboRate;
    public int maxDrop;
    public int minDrop;
    public int gold;
    public int morale;
    public int luck;
    public boolean bossFlag;
    public int[] skills;
    public boolean melee;
    // a party member: kind is the member index and hp and mp are kept in LayoutConstants
    public boolean member;

    public Unit(Battle battle, int kind, int level, int position) {
        this.battle = battle;
        this.kind = kind;
        this.level = level;
        this.position = position;
    }

    public final void spawn(String spriteId, String name, int level, int[] skills, boolean melee) {
        this.name = name;
        this.level = level;
        this.skills = skills;
        this.melee = melee;
    }

    /** Makes this unit party member kind, with its values from LayoutConstants. */
    public final void join() {
        member = true;
        name = GameConfig.memberNames[kind];
        hp = LayoutConstants.hp[kind];
        maxHp = LayoutConstants.maxHp[kind];
        mp = LayoutConstants.mp[kind];
        maxMp = LayoutConstants.maxMp[kind];
        attack = LayoutConstants.attack[kind];
        armor = LayoutConstants.defense[kind];
        speed = LayoutConstants.speed[kind];
        critRate = LayoutConstants.critRate[kind];
        hitRate = LayoutConstants.hitRate[kind];
        dodgeRate = LayoutConstants.dodgeRate[kind];
        counterRate = LayoutConstants.counterRate[kind];
        comboRate = LayoutConstants.comboRate[kind];
    }

    public final void restoreAll() {
        hp = maxHp;
        mp = maxMp;
        if (member) {
            LayoutConstants.hp[kind] = hp;
            LayoutConstants.mp[kind] = mp;
        }
    }
}
