package unnamed;

import javax.microedition.lcdui.Graphics;

// SKELETON: text panel (issue 4)
public final class DetailPanel {
    public DetailPanel(int style) {
    }

    public final void draw(Graphics g, String title, String text) {
    }

    public final void drawDetail(Graphics g, String title, String text) {
    }

    public final void reset() {
    }

    public final void handleKey(int keyCode) {
    }

    public final void handlePointer(int x, int y) {
    }

    public final void onRelease(int keyCode) {
    }

    public final void onDrag(int x) {
    }
}
