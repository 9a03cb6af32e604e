package kuleGame.main;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.GameApp;
import unnamed.GameConfig;
import unnamed.GameContext;
import unnamed.MenuScreen;

/**
 * The MIDlet base: the title menu canvas, the game canvas the title starts, and the set-up that
 * the game's initGame completes.
 */
public abstract class GameMidlet extends MIDlet {
    public MenuScreen menuCanvas;
    public GameContext mainCanvas;
    public String[] volumeNames;

    /** Loads the font and the pause icon, runs initGame and builds the title menu. */
    public final void initialize() {
        GameConfig.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        try {
            GameConfig.pauseIcon = Image.createImage("/ui/pause.png");
        } catch (IOException e) {
            throw new RuntimeException("/ui/pause.png: " + e.getMessage());
        }
        initGame();
        // The item description box spans the screen between the title margins, from the bottom
        // text row down to the pause icon's row.
        GameConfig.descX = GameConfig.titleX;
        GameConfig.descY = GameConfig.bottomY;
        GameConfig.descWidth = GameConfig.screenWidth - 2 * GameConfig.titleX;
        GameConfig.descHeight = (GameConfig.pauseIcon.getHeight() + 3) * 2 + 6;
        menuCanvas.buildMenu();
    }

    public abstract void initGame();

    public abstract void createMenuCanvas(boolean track);

    public abstract void createMainCanvas(boolean track);

    public final void setVolumeNames(String[] names) {
        volumeNames = names;
    }

    /** Shows the game canvas, making it first. */
    public final void startGame() {
        createMainCanvas(true);
        Display.getDisplay(this).setCurrent(mainCanvas);
        mainCanvas.start();
    }

    /** Ends the game canvas and shows the title menu. */
    public final void backToTitle() {
        if (mainCanvas != null) {
            mainCanvas.stop();
            mainCanvas = null;
        }
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    /** Leaves the MIDlet. */
    public final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    protected void startApp() {
        Display display = Display.getDisplay(this);
        if (display.getCurrent() == null) {
            display.setCurrent(menuCanvas);
        }
    }

    protected void pauseApp() {
        if (mainCanvas != null) {
            mainCanvas.paused = true;
        }
    }

    protected void destroyApp(boolean unconditional) {
        if (mainCanvas != null) {
            mainCanvas.stop();
        }
        if (GameApp.instance != null && GameApp.instance.player != null) {
            GameApp.instance.player.close();
        }
    }
}
