package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// SKELETON: list widget (issue 4)
public final class MenuList {
    public int[] palette;

    public MenuList(int[] palette) {
        this.palette = palette;
    }

    public final void drawList(Graphics g, Vector ids, Vector counts, int[] prices, int x, int y, int w, int rows) {
    }

    public final void drawList(Graphics g, String[] labels, String[] values, int x, int y, int w, int rows) {
    }

    public final void draw(Graphics g, String[] items, int x, int y, int w, int rows) {
    }

    public final void drawMenu(Graphics g, String[] items) {
    }

    public final int selectedIndex() {
        return 0;
    }

    public final void reset() {
    }

    public final void handleKey(int keyCode) {
    }

    public final void handlePointer(int x, int y) {
    }
}
