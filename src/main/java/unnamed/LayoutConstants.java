package unnamed;

// SKELETON: the party's values, by member (issue 3)
public final class LayoutConstants {
    public static int SLOT_WIDTH;
    public static int SLOT_HEIGHT;
    // the party's money
    public static int amount;
    public static int[] level = new int[5];
    public static int[] exp = new int[5];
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
    public static int[] hitRate = new int[5];
    public static int[] dodgeRate = new int[5];
    public static int[] critRate = new int[5];
    public static int[] counterRate = new int[5];
    public static int[] comboRate = new int[5];
    // ItemTable ids worn in the six equipment slots, -1 for none
    public static int[][] equipped = new int[5][6];

    public static void newGame() {
    }

    /** Adds experience; levels gained stop at cap. Returns the levels gained. */
    public static int addExp(int member, int amount, int cap) {
        return 0;
    }
}
