/*
 * Drives the title MenuScreen held by the MIDlet directly, without a GameContext. title sets a
 * state, resets the selection, and paints once, because every test shares the same MenuScreen
 * instance. The tests cover the sound prompt, wrapping the menu, a pointer click into help, the
 * music range in settings, loading without a save, the exit prompt, and new game, which loads and
 * then creates the MIDlet's main canvas.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import kuleGame.main.GameMidlet;

public class TitleTest {
    private static MenuScreen title(int state) {
        // The same menuCanvas serves every test, so state and selected are reset here.
        MenuScreen m = (MenuScreen) Emulator.midlet().menuCanvas;
        m.state = state;
        m.selected = 0;
        paint(m);
        return m;
    }

    private static void paint(MenuScreen m) {
        m.paint(Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight).getGraphics());
    }

    @Test
    public void soundPromptSetsMusic() {
        MenuScreen m = title(MenuScreen.SOUND);
        m.choice = 0;
        // Right moves the choice away from 0. Fire applies it, giving musicIndex 0 with sound off.
        m.keyPressed(GameConfig.keyRight);
        m.keyPressed(GameConfig.keyFire);
        assertEquals(0, GameApp.instance.musicIndex);
        assertFalse(GameConfig.soundEnabled);
        assertEquals(MenuScreen.TITLE, m.state);
        m = title(MenuScreen.SOUND);
        // Soft left accepts the prompt's default choice: musicIndex 2 with sound on.
        m.keyPressed(GameConfig.keySoftLeft);
        assertEquals(2, GameApp.instance.musicIndex);
        assertTrue(GameConfig.soundEnabled);
        assertEquals(MenuScreen.TITLE, m.state);
    }

    @Test
    public void menuWrapsAndAClickOpensHelp() {
        MenuScreen m = title(MenuScreen.TITLE);
        m.keyPressed(GameConfig.keyUp);
        // Up from row 0 wraps to row 6, so there are seven rows.
        assertEquals(6, m.selected);
        // keyNum8 acts as down and wraps 6 back to 0.
        m.keyPressed(GameConfig.keyNum8);
        assertEquals(0, m.selected);
        // 游戏帮助 is row 2 of 7, the last row's top at screenHeight - font height - 15
        int row = GameConfig.font.getHeight() + 2;
        // Row 6 is the last row, so row 2 lies 4 × (height + 2) above it. The + 1 puts the point
        // just inside row 2's top edge.
        m.pointerPressed(120, GameConfig.screenHeight - GameConfig.font.getHeight() - 15 - 4 * row + 1);
        assertEquals(MenuScreen.HELP, m.state);
        m.keyPressed(GameConfig.keyLeft);
        // Left from the page that help opens on gives helpPage 2.
        assertEquals(2, m.helpPage);
        paint(m);
        m.keyPressed(GameConfig.keySoftRight);
        assertEquals(MenuScreen.TITLE, m.state);
    }

    @Test
    public void settingsChangeMusicWithinRange() {
        MenuScreen m = title(MenuScreen.TITLE);
        m.selected = 3;
        m.keyPressed(GameConfig.keyFire);
        assertEquals(MenuScreen.SETTINGS, m.state);
        GameApp.instance.musicIndex = 3;
        m.keyPressed(GameConfig.keyRight);
        // Right at the top step, 3, leaves the index at 3.
        assertEquals(3, GameApp.instance.musicIndex);
        for (int i = 0; i < 4; i++) {
            // keyNum4 acts as left. Four presses from 3 reach 0, which also turns sound off.
            m.keyPressed(GameConfig.keyNum4);
        }
        assertEquals(0, GameApp.instance.musicIndex);
        assertFalse(GameConfig.soundEnabled);
        paint(m);
        m.keyPressed(GameConfig.keySoftRight);
        assertEquals(MenuScreen.TITLE, m.state);
    }

    @Test
    public void loadWithoutSaveSaysSoAndStays() {
        MenuScreen m = title(MenuScreen.TITLE);
        m.selected = 1;
        // Row 1 is load. With no save, it shows MESSAGE instead of a loading screen.
        m.keyPressed(GameConfig.keyFire);
        assertEquals(MenuScreen.MESSAGE, m.state);
        paint(m);
        m.keyPressed(GameConfig.keyFire);
        assertEquals(MenuScreen.TITLE, m.state);
        assertNull(m.loadingScreen);
    }

    @Test
    public void exitPromptBackKeepsTheMenu() {
        MenuScreen m = title(MenuScreen.TITLE);
        m.selected = 6;
        m.keyPressed(GameConfig.keyFire);
        assertEquals(MenuScreen.EXIT, m.state);
        paint(m);
        m.keyPressed(GameConfig.keySoftRight);
        assertEquals(MenuScreen.TITLE, m.state);
    }

    @Test
    public void newGameLoadsThenStartsTheGame() {
        MenuScreen m = title(MenuScreen.TITLE);
        // keyNum5 acts as fire on row 0, new game.
        m.keyPressed(GameConfig.keyNum5);
        assertEquals(MenuScreen.LOADING, m.state);
        // Each paint advances the loading. The loop stops after 40 paints or as soon as the state
        // leaves LOADING.
        for (int i = 0; i < 40 && m.state == MenuScreen.LOADING; i++) {
            paint(m);
        }
        GameMidlet midlet = m.midlet;
        assertEquals(MenuScreen.TITLE, m.state);
        assertNull(m.loadingScreen);
        assertNotNull(midlet.mainCanvas);
        assertEquals(-1, midlet.mainCanvas.nextScreen);
        // Returns the MIDlet to the title for the tests that follow.
        midlet.backToTitle();
    }
}
