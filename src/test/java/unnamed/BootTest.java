/*
 * Checks boot: the MIDlet shows the title MenuScreen with GameConfig loaded. It also checks that
 * hideNotify pauses a GameContext, and that a key pressed after a frame resumes play on the same
 * screen.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class BootTest {
    @Test
    public void titleMenuIsShownWithKMidletsSettings() {
        assertNotNull(Emulator.midlet());
        assertTrue(Emulator.current() instanceof MenuScreen);
        assertEquals("万玉", GameConfig.memberNames[0]);
        assertEquals(-5, GameConfig.keyFire);
        // the description box lies between the list and the pause icon's row
        assertEquals(245, GameConfig.descY);
    }

    @Test
    public void hidingPausesTheGameAndAKeyResumesIt() {
        GameContext context = Emulator.newGame();
        context.hideNotify();
        assertTrue(context.paused);
        Emulator.frame(context);
        context.keyPressed(GameConfig.keyLeft);
        assertFalse(context.paused);
        assertEquals(context.newGameScreen, context.currentScreen);
    }
}
