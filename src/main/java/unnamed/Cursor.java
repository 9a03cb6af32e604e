package unnamed;

import javax.microedition.lcdui.Graphics;

// SKELETON: description box (issue 4)
public final class Cursor {
    public boolean active;

    public Cursor(int color) {
    }

    public final void draw(Graphics g, String text, int x, int y, int w, int h) {
    }

    public final void reset() {
    }
}
