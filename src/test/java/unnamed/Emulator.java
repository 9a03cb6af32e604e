package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;

import kuleGame.main.GameMidlet;

/** Boots MicroEmulator's Headless once per JVM with the game's MIDlet and drives its canvases. */
public final class Emulator {
    private static GameMidlet midlet;

    public static synchronized GameMidlet midlet() {
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "sky.Smidlet.KMidlet"});
            midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
            for (int i = 0; i < 100 && current() == null; i++) {
                Thread.yield();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return midlet;
    }

    public static Displayable current() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    /** Paints the game canvas once onto an offscreen image. */
    public static void frame(GameContext context) {
        Image image = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
        Graphics g = image.getGraphics();
        context.paint(g);
    }

    /** A new game's canvas, not started, showing the world. */
    public static GameContext newGame() {
        midlet();
        return new GameContext(midlet, true);
    }
}
