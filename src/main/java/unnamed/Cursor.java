package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The description box under a list; while active, text longer than the box scrolls slowly. */
public final class Cursor {
    // frames a line stays before the text moves on
    private static final int HOLD = 20;

    public boolean active;
    private int color;
    private int frame;

    public Cursor(int color) {
        this.color = color;
    }

    /** Text ('/' breaks lines) in color inside a box. */
    public final void draw(Graphics g, String text, int x, int y, int w, int h) {
        int fh = GameConfig.font.getHeight();
        Vector lines = DetailPanel.wrap(text, '/', w - 8);
        int visible = (h - 4) / fh;
        int top = 0;
        if (active && lines.size() > visible) {
            // one line further every HOLD frames, back to the top after the last
            top = frame++ / HOLD % (lines.size() - visible + 1);
        }
        GfxUtil.drawPanel(g, x, y, w, h, true);
        g.setClip(x, y, w, h);
        for (int i = 0; i < visible && top + i < lines.size(); i++) {
            GfxUtil.drawText(g, (String) lines.elementAt(top + i), x + 4, y + 2 + i * fh, Graphics.TOP | Graphics.LEFT, color, 0);
        }
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /** Scrolling starts again from the top. */
    public final void reset() {
        frame = 0;
    }
}
