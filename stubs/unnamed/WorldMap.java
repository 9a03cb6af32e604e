package unnamed;

import javax.microedition.lcdui.Graphics;

// SKELETON: plain stand-in for the map and story engine (issue 7)
public final class WorldMap extends Scene {
    public int lockMode;
    public int scene;

    public WorldMap(GameContext context) {
        super(context);
    }

    public static void newGame() {
    }

    public void render(Graphics g) {
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onPointerPressed(int x, int y) {
    }
}
