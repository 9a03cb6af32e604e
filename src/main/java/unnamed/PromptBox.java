package unnamed;

import javax.microedition.lcdui.Graphics;

// SKELETON: message box (issue 4)
public final class PromptBox {
    public final boolean showMessage(String text, Graphics g) {
        return false;
    }

    public final void reset() {
    }

    public final void handleKey(int keyCode) {
    }

    public final void handlePointer(int x, int y) {
    }
}
