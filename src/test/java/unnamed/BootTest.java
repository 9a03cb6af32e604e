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
        GameContext context = Emulator.newGame();
        Emulator.frame(context);
    }
}
