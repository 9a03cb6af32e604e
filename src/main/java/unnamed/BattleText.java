package unnamed;

import java.util.Vector;

// SKELETON: skills and battle texts (issue 3)
public final class BattleText {
    public static String[] battleTexts = new String[3];
    public static int textLimit;
    // {id, name, ...}
    public static String[][] skills = new String[34][2];
    // each member's learned skill ids as Integers
    public static Vector[] learned = new Vector[5];

    public static void newGame() {
    }

    public static String describeSkill(int id) {
        return "";
    }

    public static void learnSkill(int member, int id) {
    }

    public static boolean knows(int member, int id) {
        return false;
    }
}
