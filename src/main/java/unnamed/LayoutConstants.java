package unnamed;

// The party's values, by member 0..4 (万玉 杨瑛 展云 平慕灵 武凌雪), and its money.
public final class LayoutConstants {
    public static int SLOT_WIDTH;
    public static int SLOT_HEIGHT;
    // the party's money
    public static int amount;
    public static int[] level = new int[5];
    // experience gathered towards the next level
    public static int[] exp = new int[5];
    // 魂力, spent in the star chart and on arts
    public static int[] starPoints = new int[5];
    public static int[] power = new int[5];
    public static int[] speed = new int[5];
    public static int[] bone = new int[5];
    public static int[] intellect = new int[5];
    public static int[] stamina = new int[5];
    public static int[] hp = new int[5];
    public static int[] mp = new int[5];
    public static int[] maxHp = new int[5];
    public static int[] maxMp = new int[5];
    public static int[] attack = new int[5];
    public static int[] defense = new int[5];
    // the rates are percentages
    public static int[] hitRate = new int[5];
    public static int[] dodgeRate = new int[5];
    public static int[] critRate = new int[5];
    public static int[] counterRate = new int[5];
    public static int[] comboRate = new int[5];
    // ItemTable ids worn in the six equipment slots, -1 for none
    public static int[][] equipped = new int[5][6];

    // each member's start: 力道 速度 根骨 智力 体能, then 命中 闪避 致命 反击 连击
    private static final int[][] START = {
        {12, 10, 10, 8, 12, 90, 5, 5, 5, 5},
        {8, 12, 8, 14, 9, 92, 8, 4, 3, 6},
        {11, 13, 9, 9, 10, 90, 6, 6, 4, 8},
        {13, 9, 12, 7, 11, 88, 4, 8, 6, 3},
        {10, 11, 11, 11, 10, 90, 5, 5, 8, 4}
    };
    // what one point of 力道 根骨 智力 体能 gives to 攻击 防御 内力 体力
    private static final int ATTACK_PER_POWER = 6;
    private static final int DEFENSE_PER_BONE = 3;
    private static final int MP_PER_INTELLECT = 10;
    private static final int HP_PER_STAMINA = 25;

    public static void newGame() {
        amount = 1000;
        for (int m = 0; m < 5; m++) {
            level[m] = 1;
            exp[m] = 0;
            starPoints[m] = 0;
            power[m] = speed[m] = bone[m] = intellect[m] = stamina[m] = 0;
            attack[m] = defense[m] = maxHp[m] = maxMp[m] = 0;
            int[] s = START[m];
            raise(m, s[0], s[1], s[2], s[3], s[4]);
            hitRate[m] = s[5];
            dodgeRate[m] = s[6];
            critRate[m] = s[7];
            counterRate[m] = s[8];
            comboRate[m] = s[9];
            hp[m] = maxHp[m];
            mp[m] = maxMp[m];
            for (int i = 0; i < 6; i++) {
                equipped[m][i] = -1;
            }
        }
    }

    /** Raises the base values and adds the matching differences to the values they feed. */
    private static void raise(int m, int dPower, int dSpeed, int dBone, int dIntellect, int dStamina) {
        power[m] += dPower;
        speed[m] += dSpeed;
        bone[m] += dBone;
        intellect[m] += dIntellect;
        stamina[m] += dStamina;
        attack[m] += dPower * ATTACK_PER_POWER;
        defense[m] += dBone * DEFENSE_PER_BONE;
        maxMp[m] += dIntellect * MP_PER_INTELLECT;
        mp[m] += dIntellect * MP_PER_INTELLECT;
        maxHp[m] += dStamina * HP_PER_STAMINA;
        hp[m] += dStamina * HP_PER_STAMINA;
    }

    /** The experience a member of level lv needs for the next level. */
    public static int nextExp(int lv) {
        return lv * lv * 20;
    }

    /** Adds experience; levels gained stop at cap. Returns the levels gained. */
    public static int addExp(int member, int amount, int cap) {
        int gained = 0;
        exp[member] += amount;
        while (level[member] < cap && exp[member] >= nextExp(level[member])) {
            exp[member] -= nextExp(level[member]);
            level[member]++;
            raise(member, 2, 1, 2, 2, 2);
            gained++;
        }
        return gained;
    }

    /** Keeps hp and mp within their maxima. */
    public static void clamp(int member) {
        if (hp[member] > maxHp[member]) {
            hp[member] = maxHp[member];
        }
        if (mp[member] > maxMp[member]) {
            mp[member] = maxMp[member];
        }
    }
}
