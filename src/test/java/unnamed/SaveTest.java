/*
 * Checks the 系统 tab's pages: save and load through the record store "save", the task hint, and the
 * music volume. systemTab opens the tab's main page on a new game. choose presses down item times
 * and then fire, through press, which paints after each key and twice more so that screens acting
 * on a later frame settle. The load test saves a spread of static and context state, overwrites
 * it, loads, and checks every field.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveTest {
    /** A new game showing the 系统 tab's main page. */
    private static GameContext systemTab() {
        GameContext ctx = Emulator.newGame();
        ctx.currentScreen = ctx.menuScreen;
        ctx.menu.tabIndex = 6;
        ctx.menu.inSubMenu = true;
        Emulator.frame(ctx);
        return ctx;
    }

    /** Presses each key with a frame after it, as the running game would. */
    private static void press(GameContext ctx, int[] keys) {
        for (int i = 0; i < keys.length; i++) {
            ctx.keyPressed(keys[i]);
            Emulator.frame(ctx);
        }
        // Two extra frames let the last key's page change take effect before the asserts.
        Emulator.frame(ctx);
        Emulator.frame(ctx);
    }

    private static void choose(GameContext ctx, int item) {
        // For example, item 2 gives {down, down, fire}.
        int[] keys = new int[item + 1];
        for (int i = 0; i < item; i++) {
            keys[i] = GameConfig.keyDown;
        }
        keys[item] = GameConfig.keyFire;
        press(ctx, keys);
    }

    @Test
    public void loadBringsBackWhatWasSaved() {
        GameContext ctx = systemTab();
        // Each value set here sits in a different static class or in the context, and each is
        // checked after loading.
        LayoutConstants.amount = 1234;
        Inventory.addItem("3");
        LayoutConstants.level[1] = 9;
        LayoutConstants.equipped[0][0] = 30;
        SkillFlags.unlockedC[2][5] = true;
        BattleText.learned[0].addElement(new Integer(7));
        GameState.progress = 108;
        GameState.slot = 3;
        ctx.currentMap.scene = 6;
        ctx.starChartOpen = true;
        WorldMap.opened[5] = true;
        // Item 2 is save. menuState 4 is its confirmation, and fire confirms it, which returns
        // menuState to 0.
        choose(ctx, 2);
        assertEquals(4, ctx.menu.systemPanel.menuState);
        press(ctx, new int[] {GameConfig.keyFire});
        assertEquals(0, ctx.menu.systemPanel.menuState);
        assertTrue(ResultScreen.hasSave());

        // Resets the statics, and the lines after it change the remaining fields. A load that
        // restored nothing would therefore fail the asserts below.
        GameContext.newGame();
        GameState.progress = 6;
        GameState.slot = 0;
        ctx.currentMap.scene = 1;
        ctx.starChartOpen = false;
        LayoutConstants.amount = 0;
        // Item 1 sets nextScreen to loadScreen. Entering that screen applies the save and lands on
        // continueScreen.
        choose(ctx, 1);
        assertEquals(ctx.loadScreen, ctx.nextScreen);
        ctx.enter(ctx.nextScreen);
        assertEquals(ctx.continueScreen, ctx.currentScreen);
        assertEquals(1234, LayoutConstants.amount);
        // The new game emptied the bag, so the saved medicine is again the first entry.
        assertEquals("3", Inventory.medicines[0].elementAt(0));
        assertEquals(9, LayoutConstants.level[1]);
        assertEquals(30, LayoutConstants.equipped[0][0]);
        assertTrue(SkillFlags.unlockedC[2][5]);
        assertTrue(BattleText.learned[0].contains(new Integer(7)));
        assertEquals(108, GameState.progress);
        assertEquals(3, GameState.slot);
        assertEquals(6, ctx.currentMap.scene);
        assertTrue(ctx.starChartOpen);
        assertTrue(WorldMap.opened[5]);
    }

    @Test
    public void loadWithoutSaveShowsMessageAndStays() {
        try {
            RecordStore.deleteRecordStore("save");
        } catch (Exception e) {
            // none yet
        }
        // With no "save" store, choosing item 3 sets loadState 2 and leaves nextScreen at -1. Fire
        // then returns to the main page.
        GameContext ctx = systemTab();
        choose(ctx, 3);
        ArchiveMenu panel = ctx.menu.systemPanel;
        assertEquals(2, panel.loadState);
        assertEquals(-1, ctx.nextScreen);
        press(ctx, new int[] {GameConfig.keyFire});
        assertEquals(0, panel.menuState);
        assertEquals(-1, ctx.nextScreen);
    }

    @Test
    public void taskPageShowsTheCurrentStepsHint() {
        GameContext ctx = systemTab();
        // Slot 3's task hint begins with 前往王府地牢. Item 0 opens the task page, which is subState 1.
        GameState.slot = 3;
        choose(ctx, 0);
        ArchiveMenu panel = ctx.menu.systemPanel;
        assertEquals(1, panel.subState);
        assertTrue(panel.entries[panel.selectedIndex][1].startsWith("前往王府地牢"));
    }

    @Test
    public void musicPageKeepsTheVolumeWithinItsFourSteps() {
        GameContext ctx = systemTab();
        choose(ctx, 4);
        // Four lefts stop at 0 wherever the volume starts, and four rights stop at 3, the step
        // named 大.
        press(ctx, new int[] {GameConfig.keyLeft, GameConfig.keyLeft, GameConfig.keyLeft, GameConfig.keyLeft});
        assertEquals(0, ctx.settings.musicIndex);
        press(ctx, new int[] {GameConfig.keyRight, GameConfig.keyRight, GameConfig.keyRight, GameConfig.keyRight});
        assertEquals(3, ctx.settings.musicIndex);
        assertEquals("大", ctx.settings.musicNames[ctx.settings.musicIndex]);
    }
}
