package unnamed;

// 游戏帮助与关于
public final class AboutInfo {
    public static String publisherInfo;
    // [0] the page titles, [1] their texts
    public static String[][] items;

    public static void setSections(String[][] sections) {
        items = sections;
    }
}
