package unnamed;

import java.util.Vector;

// SKELETON: the bag (issue 4)
public final class Inventory {
    public static String attrHp;
    public static String attrMp;
    public static String attrAttack;
    public static String attrDefense;
    public static String attrHit;
    public static String attrDodge;
    public static String attrCrit;
    public static String attrCounter;
    public static String attrCombo;
    public static String attrPower;
    public static String attrSpeed;
    public static String attrBone;
    public static String attrIntellect;
    public static String attrStamina;
    // [0] ids as Strings, [1] counts as Integers
    public static Vector[] medicines = {new Vector(), new Vector()};
    public static Vector[] equipment = {new Vector(), new Vector()};
    public static Vector[] materials = {new Vector(), new Vector()};

    public static void clear() {
    }

    public static void addItem(String id) {
    }

    public static void remove(Vector[] list, String id, boolean one) {
    }

    public static void useItem(int member, int id) {
    }
}
