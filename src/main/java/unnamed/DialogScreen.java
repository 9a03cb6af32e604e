package unnamed;

import javax.microedition.lcdui.Graphics;

// SKELETON: purchase dialog (issue 8)
public abstract class DialogScreen extends Scene {
    public int itemIndex;
    public String smsContent;
    public String smsAddress;

    public DialogScreen(GameContext context, int dialogHeight, int maxItems, int itemWidth) {
        super(context);
    }

    public abstract void initItems();

    public abstract void applyReward();

    public final void setupSms(String storeName, String[] texts) {
    }

    public final void showPurchase(String[] row, int rows, String text, int messages, int itemCount) {
    }

    public final void restorePurchases() {
    }

    public void render(Graphics g) {
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onPointerPressed(int x, int y) {
    }
}
