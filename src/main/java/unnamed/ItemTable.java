package unnamed;

// SKELETON: item data (issue 4)
public final class ItemTable {
    public static String[][] data = new String[1][3];
}
