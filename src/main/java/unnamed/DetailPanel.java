package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A titled text panel over the menu's content area; text longer than the box scrolls by line. */
public final class DetailPanel {
    private static final int X = 18;
    private static final int Y = 62;
    private static final int W = 204;
    private static final int H = 222;

    // first line shown
    private int top;
    // lines of the text and lines that fit, as drawn last
    private int lineCount;
    private int visible;
    // x of the touch that starts a drag
    private int dragX;

    // Every caller passes style 0; there is one look.
    public DetailPanel(int style) {
    }

    /** The text broken at sep and wherever a line would be wider than width. */
    public static Vector wrap(String text, char sep, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int lineW = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int cw = GameConfig.font.charWidth(c);
            if (c == sep || lineW + cw > width) {
                lines.addElement(line.toString());
                line.setLength(0);
                lineW = 0;
                if (c == sep) {
                    continue;
                }
            }
            line.append(c);
            lineW += cw;
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        return lines;
    }

    /** Title and text broken at '/'. */
    public final void draw(Graphics g, String title, String text) {
        drawText(g, title, wrap(text, '/', W - 16));
    }

    /** Title and text broken at '*'. */
    public final void drawDetail(Graphics g, String title, String text) {
        drawText(g, title, wrap(text, '*', W - 16));
    }

    private void drawText(Graphics g, String title, Vector lines) {
        int x = GameConfig.originX + X;
        int y = GameConfig.originY + Y;
        int rh = GameConfig.font.getHeight() + 3;
        GfxUtil.drawPanel(g, x, y, W, H, true);
        GfxUtil.drawText(g, "<" + title + ">", x + W / 2, y + 4, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
        GfxUtil.drawSeparator(g, x + 8, y + rh + 5, W - 16, true);
        lineCount = lines.size();
        visible = (H - rh - 12) / rh;
        if (top > lineCount - visible) {
            top = Math.max(0, lineCount - visible);
        }
        for (int i = 0; i < visible && top + i < lineCount; i++) {
            GfxUtil.drawText(g, (String) lines.elementAt(top + i), x + 8, y + rh + 9 + i * rh, Graphics.TOP | Graphics.LEFT, GfxUtil.palette[6], 0);
        }
        // marks on the right edge while there is more above or below
        g.setColor(GfxUtil.palette[1]);
        if (top > 0) {
            g.fillTriangle(x + W - 12, y + rh + 14, x + W - 8, y + rh + 9, x + W - 4, y + rh + 14);
        }
        if (top + visible < lineCount) {
            g.fillTriangle(x + W - 12, y + H - 9, x + W - 8, y + H - 4, x + W - 4, y + H - 9);
        }
    }

    /** Back to the first line. */
    public final void reset() {
        top = 0;
    }

    private void scroll(int lines) {
        top = Math.max(0, Math.min(top + lines, lineCount - visible));
    }

    /** Up/2 and down/8 scroll a line per press. */
    public final void handleKey(int keyCode) {
        if (keyCode == GameConfig.keyUp || keyCode == GameConfig.keyNum2) {
            scroll(-1);
        } else if (keyCode == GameConfig.keyDown || keyCode == GameConfig.keyNum8) {
            scroll(1);
        }
    }

    /** The up and down touch areas scroll a line; any touch starts a drag. */
    public final void handlePointer(int x, int y) {
        dragX = x;
        if (GfxUtil.hitTest(x, y, GameConfig.touchUp, true)) {
            scroll(-1);
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchDown, true)) {
            scroll(1);
        }
    }

    /** Scrolling is per press, so a released key has nothing to stop. */
    public final void onRelease(int keyCode) {
    }

    /** Dragging left reads on, right goes back: a line per line height moved. */
    public final void onDrag(int x) {
        int rh = GameConfig.font.getHeight() + 3;
        int lines = (dragX - x) / rh;
        if (lines != 0) {
            scroll(lines);
            dragX -= lines * rh;
        }
    }
}
