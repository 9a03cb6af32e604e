package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game canvas other than the in-game menu: the world, a shop, a battle, the
 * region map, a payment or the story's end. GameContext draws the current one every frame and
 * hands it the keys and touches.
 */
public abstract class Scene {
    public GameContext context;

    public Scene(GameContext context) {
        this.context = context;
    }

    public abstract void render(Graphics g);

    public abstract void onKeyPressed(int keyCode);

    public abstract void onPointerPressed(int x, int y);

    public void release() {
    }
}
