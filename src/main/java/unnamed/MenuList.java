package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A list with a selection bar that scrolls to keep the selection in view: item lists, label/value
 * lists, plain lists and centred popup menus. Keys and touches act on the list as drawn last.
 */
public final class MenuList {
    public int[] palette;
    private int selected;
    // first row shown
    private int top;
    // the list as drawn last: entries, place and rows shown
    private int count;
    private int listX;
    private int listY;
    private int listW;
    private int listRows;

    public MenuList(int[] palette) {
        this.palette = palette;
    }

    /** Bag items: names with "x count", and each price before it when prices is not null. */
    public final void drawList(Graphics g, Vector ids, Vector counts, int[] prices, int x, int y, int w, int rows) {
        String[] names = new String[ids.size()];
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = ItemTable.data[Integer.parseInt(ids.elementAt(i).toString())][1];
            values[i] = (prices != null ? prices[i] + "  " : "") + "x" + counts.elementAt(i);
        }
        drawRows(g, names, values, x, y, w, rows, false);
    }

    /** Labels on the left, values on the right. */
    public final void drawList(Graphics g, String[] labels, String[] values, int x, int y, int w, int rows) {
        drawRows(g, labels, values, x, y, w, rows, false);
    }

    public final void draw(Graphics g, String[] items, int x, int y, int w, int rows) {
        drawRows(g, items, null, x, y, w, rows, false);
    }

    /** The items as a popup box in the middle of the screen. */
    public final void drawMenu(Graphics g, String[] items) {
        int w = 80;
        for (int i = 0; i < items.length; i++) {
            w = Math.max(w, GameConfig.font.stringWidth(items[i]) + 40);
        }
        int h = items.length * (GameConfig.font.getHeight() + 3) + 4;
        drawRows(g, items, null, (GameConfig.screenWidth - w) >> 1, (GameConfig.screenHeight - h) >> 1, w, items.length, true);
    }

    private void drawRows(Graphics g, String[] labels, String[] values, int x, int y, int w, int rows, boolean centred) {
        int rh = GameConfig.font.getHeight() + 3;
        count = labels.length;
        listX = x;
        listY = y + 2;
        listW = w;
        listRows = rows;
        selected = selectedIndex();
        if (selected < top) {
            top = selected;
        } else if (selected >= top + rows) {
            top = selected - rows + 1;
        }
        top = Math.max(0, Math.min(top, count - rows));
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        GfxUtil.drawPanel(g, x, y, w, rows * rh + 4, true);
        for (int i = 0; i < rows && top + i < count; i++) {
            int ry = listY + i * rh;
            if (top + i == selected) {
                g.setColor(palette[5]);
                g.fillRect(x + 2, ry, w - 4, rh);
            }
            if (centred) {
                GfxUtil.drawText(g, labels[top + i], x + w / 2, ry + 2, Graphics.TOP | Graphics.HCENTER, palette[6], 0);
            } else {
                GfxUtil.drawText(g, labels[top + i], x + 6, ry + 2, Graphics.TOP | Graphics.LEFT, palette[6], 0);
            }
            if (values != null) {
                GfxUtil.drawText(g, values[top + i], x + w - 14, ry + 2, Graphics.TOP | Graphics.RIGHT, palette[6], 0);
            }
        }
        // marks at the right edge, beside the values, while rows are hidden above or below
        g.setColor(palette[1]);
        if (top > 0) {
            g.fillTriangle(x + w - 10, y + 8, x + w - 7, y + 4, x + w - 4, y + 8);
        }
        if (top + rows < count) {
            g.fillTriangle(x + w - 10, y + rows * rh - 4, x + w - 7, y + rows * rh, x + w - 4, y + rows * rh - 4);
        }
    }

    /** The selection, within the list drawn last. */
    public final int selectedIndex() {
        return Math.max(0, Math.min(selected, count - 1));
    }

    /** Selection back to the first entry. */
    public final void reset() {
        selected = 0;
        top = 0;
    }

    private void move(int step) {
        if (count > 0) {
            selected = (selectedIndex() + step + count) % count;
        }
    }

    /** Up/2 and down/8 move the selection, wrapping at the ends. */
    public final void handleKey(int keyCode) {
        if (keyCode == GameConfig.keyUp || keyCode == GameConfig.keyNum2) {
            move(-1);
        } else if (keyCode == GameConfig.keyDown || keyCode == GameConfig.keyNum8) {
            move(1);
        }
    }

    /** The up and down touch areas move the selection; a tap on a row selects it. */
    public final void handlePointer(int x, int y) {
        if (GfxUtil.hitTest(x, y, GameConfig.touchUp, true)) {
            move(-1);
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchDown, true)) {
            move(1);
        } else if (x >= listX && x < listX + listW && y >= listY) {
            int row = top + (y - listY) / (GameConfig.font.getHeight() + 3);
            if (row < top + listRows && row < count) {
                selected = row;
            }
        }
    }
}
