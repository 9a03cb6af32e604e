package unnamed;

// SKELETON: a fighter (issue 7)
public class Unit {
    public Battle battle;
    public int kind;
    public int level;
    public int position;
    public String name;
    public int hp;
    public int maxHp;
    public int attack;
    public int armor;
    public int speed;
    public int critRate;
    public int critBonus;
    public int maxDrop;
    public int minDrop;
    public int gold;
    public int morale;
    public int luck;
    public boolean bossFlag;

    public Unit(Battle battle, int kind, int level, int position) {
        this.battle = battle;
        this.kind = kind;
        this.level = level;
        this.position = position;
    }

    public final void spawn(String spriteId, String name, int level, int[] skills, boolean melee) {
    }

    public final void restoreAll() {
    }
}
