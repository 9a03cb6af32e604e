/*
 * Exercises the in-game party menu through key presses: wrapping tabs, learning arts with soul
 * points, equipping weapons, and gaining levels through LayoutConstants.addExp. The menu helper
 * sets currentScreen, tabIndex and inSubMenu directly, so each test starts on a chosen tab, open
 * or closed. State lives in static arrays (LayoutConstants, Inventory, BattleText), and the tests
 * expect a new game to reset it, since one test learns skill 5 and another asserts that it is
 * unknown.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class PartyTest {
    /** A new game showing the menu on tab, opened when open. */
    private static GameContext menu(int tab, boolean open) {
        GameContext ctx = Emulator.newGame();
        ctx.currentScreen = ctx.menuScreen;
        ctx.menu.tabIndex = tab;
        ctx.menu.inSubMenu = open;
        return ctx;
    }

    @Test
    public void tabsWrapAndTheAttributeTabIsLeftWithTheRightSoftKey() {
        GameContext ctx = menu(0, false);
        ctx.keyPressed(GameConfig.keyLeft);
        // Left from tab 0 wraps to 6, so the tabs run from 0 to 6.
        assertEquals(6, ctx.menu.tabIndex);
        ctx.keyPressed(GameConfig.keyNum6);
        // keyNum6 acts as right, and it wraps 6 back to 0.
        assertEquals(0, ctx.menu.tabIndex);
        ctx.keyPressed(GameConfig.keyFire);
        assertTrue(ctx.menu.inSubMenu);
        ctx.keyPressed(GameConfig.keyRight);
        Emulator.frame(ctx);
        // The first soft right only leaves the attribute sub-menu. The second leaves the menu for
        // newGameScreen.
        ctx.keyPressed(GameConfig.keySoftRight);
        assertFalse(ctx.menu.inSubMenu);
        ctx.keyPressed(GameConfig.keySoftRight);
        assertEquals(ctx.newGameScreen, ctx.currentScreen);
    }

    @Test
    public void learningAnArtSpendsSoulPointsAndRecordsTheSkill() {
        GameContext ctx = menu(4, true);
        LayoutConstants.starPoints[0] = 5000;
        // member 0's first art row: 爆裂枪法, skill 5, after skill 4, 3000 soul points
        ctx.keyPressed(GameConfig.keyFire);
        // 5000 minus the 3000 cost leaves 2000.
        assertEquals(2000, LayoutConstants.starPoints[0]);
        assertTrue(BattleText.knows(0, 5));
        Emulator.frame(ctx);
        ctx.menu.tabIndex = 1;
        Emulator.frame(ctx);
    }

    @Test
    public void tooFewPointsChangeNothing() {
        GameContext ctx = menu(4, true);
        // One point below the 3000 cost.
        LayoutConstants.starPoints[0] = 2999;
        // keyNum5 acts as fire here, since the refusal message shows the attempt ran.
        ctx.keyPressed(GameConfig.keyNum5);
        assertEquals(2999, LayoutConstants.starPoints[0]);
        assertFalse(BattleText.knows(0, 5));
        assertEquals("万玉魂力不够!", ctx.menu.talentPanel.message);
    }

    @Test
    public void anUnknownPrerequisiteChangesNothing() {
        GameContext ctx = menu(4, true);
        // Clearing member 0's skills removes the prerequisite, so the points stay at 5000 and the
        // message names it.
        BattleText.learned[0].removeAllElements();
        LayoutConstants.starPoints[0] = 5000;
        ctx.keyPressed(GameConfig.keyFire);
        assertEquals(5000, LayoutConstants.starPoints[0]);
        assertFalse(BattleText.knows(0, 5));
        assertEquals("需先领悟<穿云枪法>", ctx.menu.talentPanel.message);
    }

    @Test
    public void equippingAWeaponRaisesAttackAndReplacingPutsTheOldOneBack() {
        GameContext ctx = menu(2, true);
        int attack = LayoutConstants.attack[0];
        Inventory.addItem("30");
        // fire on 武器 lists the bag's weapons, fire again wears the first
        ctx.keyPressed(GameConfig.keyFire);
        ctx.keyPressed(GameConfig.keyFire);
        assertEquals(30, LayoutConstants.equipped[0][0]);
        // The weapon raises attack by column 6 of its ItemTable row.
        assertEquals(attack + bonus(30), LayoutConstants.attack[0]);
        assertFalse(Inventory.equipment[0].contains("30"));
        Inventory.addItem("31");
        ctx.keyPressed(GameConfig.keyFire);
        // The frame redraws the weapon list before the second fire.
        Emulator.frame(ctx);
        ctx.keyPressed(GameConfig.keyFire);
        assertEquals(31, LayoutConstants.equipped[0][0]);
        // The new weapon's bonus replaces the old one rather than adding to it: attack +
        // bonus(31), not + bonus(30) + bonus(31).
        assertEquals(attack + bonus(31), LayoutConstants.attack[0]);
        // The replaced weapon goes back into the bag.
        assertTrue(Inventory.equipment[0].contains("30"));
        assertFalse(Inventory.equipment[0].contains("31"));
        Emulator.frame(ctx);
    }

    private static int bonus(int id) {
        return Integer.parseInt(ItemTable.data[id][6]);
    }

    @Test
    public void experienceLevelsUpAndStopsAtTheCap() {
        // Resets the static stats before the starting values are read.
        GameContext.newGame();
        int attack = LayoutConstants.attack[0];
        int maxHp = LayoutConstants.maxHp[0];
        // At level 1, nextExp(1) + 5 reaches level 2 with 5 left over.
        assertEquals(1, LayoutConstants.addExp(0, LayoutConstants.nextExp(1) + 5, 35));
        assertEquals(2, LayoutConstants.level[0]);
        assertEquals(5, LayoutConstants.exp[0]);
        assertTrue(LayoutConstants.attack[0] > attack);
        assertTrue(LayoutConstants.maxHp[0] > maxHp);
        // Even a huge gain only reaches level 3 when the last argument is 3. In both calls the
        // return value equals the levels gained.
        assertEquals(1, LayoutConstants.addExp(0, 1000000, 3));
        assertEquals(3, LayoutConstants.level[0]);
    }
}
