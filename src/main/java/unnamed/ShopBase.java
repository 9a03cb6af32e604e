package unnamed;

import javax.microedition.lcdui.Graphics;

// SKELETON: shop and selling screen (issue 4)
public class ShopBase extends Scene {
    public ShopBase(GameContext context) {
        super(context);
    }

    public final void setItems(String title, int[] ids) {
    }

    public void render(Graphics g) {
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onPointerPressed(int x, int y) {
    }
}
