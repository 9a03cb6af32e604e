package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A centred message box that stays until a key or touch after it first showed. */
public final class PromptBox {
    private boolean shown;
    private boolean dismissed;

    /** Draws text in a box; true once a key or touch has dismissed it. */
    public final boolean showMessage(String text, Graphics g) {
        shown = true;
        if (dismissed) {
            return true;
        }
        int rh = GameConfig.font.getHeight() + 3;
        int w = GameConfig.screenWidth - 40;
        Vector lines = DetailPanel.wrap(text, '/', w - 16);
        int h = lines.size() * rh + 12;
        int x = (GameConfig.screenWidth - w) >> 1;
        int y = (GameConfig.screenHeight - h) >> 1;
        GfxUtil.drawPanel(g, x, y, w, h, true);
        for (int i = 0; i < lines.size(); i++) {
            GfxUtil.drawText(g, (String) lines.elementAt(i), GameConfig.screenWidth >> 1, y + 7 + i * rh,
                             Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
        }
        return false;
    }

    /** Ready for the next message. */
    public final void reset() {
        shown = false;
        dismissed = false;
    }

    public final void handleKey(int keyCode) {
        dismissed = shown;
    }

    public final void handlePointer(int x, int y) {
        dismissed = shown;
    }
}
