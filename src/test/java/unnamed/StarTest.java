package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StarTest {
    private GameContext ctx;

    /** A key, then two frames: the star chart acts on a key in the next frame. */
    private void keys(int... codes) {
        for (int i = 0; i < codes.length; i++) {
            ctx.keyPressed(codes[i]);
            Emulator.frame(ctx);
            Emulator.frame(ctx);
        }
    }

    /** The 星 盘 tab of a new game's menu, opened; the chart open as open says. */
    private void openChart(boolean open) {
        ctx = Emulator.newGame();
        ctx.starChartOpen = open;
        ctx.currentScreen = ctx.menuScreen;
        ctx.menu.tabIndex = 5;
        keys(GameConfig.keyFire);
    }

    @Test
    public void aClosedChartOnlyLeaves() {
        openChart(false);
        keys(GameConfig.keyFire);
        assertFalse(SkillFlags.unlockedA[0][0]);
        keys(GameConfig.keySoftRight);
        assertFalse(ctx.menu.inSubMenu);
    }

    @Test
    public void injectingSpendsSoulPointsRaisesTheValueAndThenTeachesTheNextStarsSkill() {
        openChart(true);
        LayoutConstants.starPoints[0] = 10000;
        int maxHp = LayoutConstants.maxHp[0];
        // 注入 / 查看 / 返回, then 注入 and its confirmation: 角星 raises 体力上限 by 100 for 3000
        keys(GameConfig.keyFire, GameConfig.keyFire, GameConfig.keyFire);
        assertTrue(SkillFlags.unlockedA[0][0]);
        assertEquals(7000, LayoutConstants.starPoints[0]);
        assertEquals(maxHp + 100, LayoutConstants.maxHp[0]);
        // the next 注入 offers 亢星, a four-field star: it teaches skill 0 for 7000
        keys(GameConfig.keyFire, GameConfig.keyFire, GameConfig.keyFire);
        assertTrue(SkillFlags.unlockedA[0][1]);
        assertTrue(BattleText.knows(0, 0));
        assertEquals(0, LayoutConstants.starPoints[0]);
    }

    @Test
    public void tooFewSoulPointsChangeNothing() {
        openChart(true);
        LayoutConstants.starPoints[0] = 2999;
        int maxHp = LayoutConstants.maxHp[0];
        keys(GameConfig.keyFire, GameConfig.keyFire, GameConfig.keyFire);
        assertFalse(SkillFlags.unlockedA[0][0]);
        assertEquals(2999, LayoutConstants.starPoints[0]);
        assertEquals(maxHp, LayoutConstants.maxHp[0]);
    }

    @Test
    public void theSecondBranchAndTheViewListFollowUpAndDown() {
        openChart(true);
        LayoutConstants.starPoints[0] = 3000;
        // down to 白虎: 奎星 raises 命中率 by 2
        int hit = LayoutConstants.hitRate[0];
        keys(GameConfig.keyDown, GameConfig.keyFire, GameConfig.keyFire, GameConfig.keyFire);
        assertTrue(SkillFlags.unlockedB[0][0]);
        assertEquals(hit + 2, LayoutConstants.hitRate[0]);
        // 查看 lists the eight stars; fire shows the selected star's text
        keys(GameConfig.keyFire, GameConfig.keyDown, GameConfig.keyFire, GameConfig.keyFire);
        assertNotNull(ctx.menu.starPanel.selectedTitle);
        assertEquals("奎星", ctx.menu.starPanel.selectedTitle);
    }
}
