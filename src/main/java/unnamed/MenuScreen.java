package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import kuleGame.main.GameMidlet;

// SKELETON: the title menu canvas (issue 2)
public abstract class MenuScreen extends Canvas {
    public GameMidlet midlet;
    public ScreenBase loadingScreen;

    public MenuScreen(GameMidlet midlet, boolean track) {
        this.midlet = midlet;
    }

    public abstract void buildMenu();

    public abstract void startLoading();

    public final void setupMenu(int gap, int[] selectColors, String[] items, int menuY, int menuX, int textColor,
                                int outlineColor, boolean extraShown, String[] soundPrompt, String[] exitPrompt) {
    }

    public final void setSettingLabels(String[] labels) {
    }

    protected void paint(Graphics g) {
    }
}
