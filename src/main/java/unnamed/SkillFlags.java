package unnamed;

// 星盘: which of the eight stars of each branch a member has injected, by member and star
public final class SkillFlags {
    public static boolean[][] unlockedA = new boolean[5][8];
    public static boolean[][] unlockedB = new boolean[5][8];
    public static boolean[][] unlockedC = new boolean[5][8];
    public static boolean[][] unlockedD = new boolean[5][8];
    public static boolean[][] unlockedE = new boolean[5][8];
}
