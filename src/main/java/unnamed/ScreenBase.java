package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen the title menu draws while the game loads: its painter draws each frame, and the
 * screen is done once progress reaches maxProgress.
 */
public abstract class ScreenBase {
    public Drawable painter;
    public int progress;
    public int maxProgress;

    public ScreenBase(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public final void setPainter(Drawable painter) {
        this.painter = painter;
    }

    public abstract void release();

    /** title on the first row, then text wrapped within width; returns the height used. */
    public static int drawTextBlock(Graphics g, String title, String text, int x, int y, int width) {
        Font font = GameConfig.font;
        g.setFont(font);
        int line = font.getHeight() + 2;
        g.drawString(title, x, y, Graphics.TOP | Graphics.LEFT);
        int cy = y + line;
        int cx = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (cx + font.charWidth(c) > width) {
                cx = 0;
                cy += line;
            }
            g.drawChar(c, x + cx, cy, Graphics.TOP | Graphics.LEFT);
            cx += font.charWidth(c);
        }
        return cy + line - y;
    }
}
