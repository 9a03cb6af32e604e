package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// SKELETON: MainMenu tab (issue 3)
public final class AttrPanel {
    public Image iconSheet;

    public AttrPanel(MainMenu menu) {
    }

    public final void render(Graphics g, int x, int y) {
    }

    public final void release() {
    }

    public final void handleKey(int keyCode) {
    }

    public final void handlePointer(int x, int y) {
    }

    public final void handleKeyHold(int keyCode) {
    }

    public final void handlePointerDrag(int x, int y) {
    }

    public final void refreshFirst() {
    }

    public final void refreshSecond() {
    }

    public final void refreshThird() {
    }
}
