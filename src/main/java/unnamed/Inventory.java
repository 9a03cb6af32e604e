package unnamed;

import java.util.Vector;

/** The bag: medicines, equipment and materials, each ids with counts; and the attribute labels. */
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

    /** Empties the bag (a new game). */
    public static void clear() {
        medicines = new Vector[] {new Vector(), new Vector()};
        equipment = new Vector[] {new Vector(), new Vector()};
        materials = new Vector[] {new Vector(), new Vector()};
    }

    /** The list an item of this id is kept in, by its kind. */
    public static Vector[] listOf(String id) {
        String kind = ItemTable.data[Integer.parseInt(id)][3];
        if (kind.equals("0")) {
            return medicines;
        }
        return kind.equals("1") ? equipment : materials;
    }

    /** Adds one item: a new entry, or one more to the entry of the same id. */
    public static void addItem(String id) {
        Vector[] list = listOf(id);
        int i = list[0].indexOf(id);
        if (i < 0) {
            list[0].addElement(id);
            list[1].addElement(new Integer(1));
        } else {
            list[1].setElementAt(new Integer(((Integer) list[1].elementAt(i)).intValue() + 1), i);
        }
    }

    /**
     * whole true drops the entry whatever its count (丢弃); false takes one away, dropping the
     * entry when none is left.
     */
    public static void remove(Vector[] list, String id, boolean whole) {
        int i = list[0].indexOf(id);
        int left = ((Integer) list[1].elementAt(i)).intValue() - 1;
        if (whole || left <= 0) {
            list[0].removeElementAt(i);
            list[1].removeElementAt(i);
        } else {
            list[1].setElementAt(new Integer(left), i);
        }
    }

    /** Uses one medicine on member: 体力 or 内力 back up to the maximum, or soul points added. */
    public static void useItem(int member, int id) {
        String[] item = ItemTable.data[id];
        int amount = Integer.parseInt(item[6]);
        if (item[5].equals("h")) {
            LayoutConstants.hp[member] = Math.min(LayoutConstants.hp[member] + amount, LayoutConstants.maxHp[member]);
        } else if (item[5].equals("m")) {
            LayoutConstants.mp[member] = Math.min(LayoutConstants.mp[member] + amount, LayoutConstants.maxMp[member]);
        } else {
            LayoutConstants.starPoints[member] += amount;
        }
        remove(medicines, String.valueOf(id), false);
    }
}
