/*
 * Shared display names; TalentPanel appends soulName to art costs and shortfall messages.
 */
package unnamed;

// 天赋与魂力的名称
public final class TalentNames {
    public static String soulName;
    public static String innateName;
}
