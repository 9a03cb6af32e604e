package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 绘图工具: text, panels, soft keys, touch tests and image loading shared by the screens.
public final class GfxUtil {
    // 0 panel fill, 1 panel border, 2 to 4 the rule lines, 5 selection, 6 text, 7 dimmed text
    public static int[] palette = {0x1A2A44, 0xC8A060, 0x7A5A30, 0xC8A060, 0x5A3A20, 0x3060A0, 0xFFFFFF, 0x999999};
    // Soft key captions, indexed by drawLeftSoftKey, drawRightSoftKey and drawSoftKeys.
    public static String[] softLabels = {"返回", "选择", "查看", "确定", "是", "否", "购买", "出售", "使用", "属性", "服务"};
    private static Random rand = new Random();

    /** A random int from min up to, but not including, max. */
    public static int random(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + (rand.nextInt() >>> 1) % (max - min);
    }

    /** Loads path + ".png"; a missing image gives null. */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path + ".png");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The group a martial art belongs to, as MartialArtTable's column 4 holds it. */
    public static String weaponType(int group) {
        return String.valueOf(group);
    }

    public static boolean hitTest(int x, int y, int[] box, boolean enabled) {
        return enabled && box != null && x >= box[0] && x < box[0] + box[2] && y >= box[1] && y < box[1] + box[3];
    }

    public static void setColor(Graphics g, int color) {
        g.setColor(color);
    }

    public static void setFont(Graphics g, int style) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM));
    }

    /** Text in color with a one-pixel outline in outline. */
    public static void drawText(Graphics g, String text, int x, int y, int anchor, int color, int outline) {
        g.setFont(GameConfig.font);
        g.setColor(outline);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    /**
     * Digits from a strip of ten glyphs digitW wide; rightAlign puts the last digit at x.
     */
    public static void drawNumber(Image digits, Graphics g, int value, int x, int y, int digitW, int digitH,
                                  boolean leftAlign, boolean rightAlign, int gap) {
        String text = String.valueOf(value);
        int left = rightAlign ? x - text.length() * (digitW + gap) : x;
        for (int i = 0; i < text.length(); i++) {
            int cx = left + i * (digitW + gap);
            g.setClip(cx, y, digitW, digitH);
            g.drawImage(digits, cx - (text.charAt(i) - '0') * digitW, y, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /** A bordered box; filled paints its inside too. */
    public static void drawPanel(Graphics g, int x, int y, int w, int h, boolean filled) {
        if (filled) {
            g.setColor(palette[0]);
            g.fillRect(x, y, w, h);
        }
        g.setColor(palette[1]);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public static void drawSeparator(Graphics g, int x, int y, int w, boolean bright) {
        g.setColor(bright ? palette[1] : palette[4]);
        g.fillRect(x, y, w, 1);
    }

    public static void drawSelector(Graphics g, int x, int y, int w, boolean active) {
        g.setColor(active ? palette[1] : palette[4]);
        g.drawRect(x, y, w, w);
    }

    public static void drawMenuBackground(Graphics g) {
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(0x101820);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    public static void drawBorder(Graphics g, int inset) {
        g.setColor(palette[1]);
        g.drawRect(inset, inset, GameConfig.screenWidth - 1 - 2 * inset, GameConfig.screenHeight - 1 - 2 * inset);
    }

    /** Captions sit in the soft keys' touch boxes. */
    public static void drawLeftSoftKey(Graphics g, int label) {
        int[] box = GameConfig.touchSoftLeft;
        drawText(g, softLabels[label], box[0] + 2, box[1] + box[3], Graphics.BOTTOM | Graphics.LEFT, 0xFFFFFF, 0);
    }

    public static void drawRightSoftKey(Graphics g, int label) {
        int[] box = GameConfig.touchSoftRight;
        drawText(g, softLabels[label], box[0] + box[2] - 2, box[1] + box[3], Graphics.BOTTOM | Graphics.RIGHT, 0xFFFFFF, 0);
    }

    /** The left key's caption, and 返回 on the right. */
    public static void drawSoftKeys(Graphics g, int label) {
        drawLeftSoftKey(g, label);
        drawRightSoftKey(g, 0);
    }
}
