package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite. A .sprite file is text: the first line holds the frame width and height,
 * each further line one action as the numbers of its frames. Frames are cut from the image left
 * to right, then top to bottom. The sprite is drawn with its bottom centre at (x, y).
 */
public final class Sprite {
    public Image image;
    public int[][] frameData;
    public Sprite source;
    public int frameWidth;
    public int frameHeight;
    public int action;
    public int frame;
    public boolean loop = true;
    public int x;
    public int y;

    public Sprite(String spriteFile, String imageFile) {
        try {
            image = Image.createImage(imageFile);
            InputStream in = getClass().getResourceAsStream(spriteFile);
            StringBuffer text = new StringBuffer();
            int c;
            while ((c = in.read()) != -1) {
                text.append((char) c);
            }
            in.close();
            Vector lines = new Vector();
            int start = 0;
            String all = text.toString();
            for (int i = 0; i <= all.length(); i++) {
                if (i == all.length() || all.charAt(i) == '\n') {
                    String line = all.substring(start, i).trim();
                    if (line.length() > 0) {
                        lines.addElement(line);
                    }
                    start = i + 1;
                }
            }
            int[] size = numbers((String) lines.elementAt(0));
            frameWidth = size[0];
            frameHeight = size[1];
            frameData = new int[lines.size() - 1][];
            for (int i = 1; i < lines.size(); i++) {
                frameData[i - 1] = numbers((String) lines.elementAt(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A sprite sharing source's image and frames, with its own action and position. */
    public Sprite(Sprite source) {
        this.source = source;
        image = source.image;
        frameData = source.frameData;
        frameWidth = source.frameWidth;
        frameHeight = source.frameHeight;
    }

    private static int[] numbers(String line) {
        Vector parts = new Vector();
        int start = 0;
        for (int i = 0; i <= line.length(); i++) {
            if (i == line.length() || line.charAt(i) == ' ') {
                if (i > start) {
                    parts.addElement(line.substring(start, i));
                }
                start = i + 1;
            }
        }
        int[] values = new int[parts.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = Integer.parseInt((String) parts.elementAt(i));
        }
        return values;
    }

    public void setAction(int action) {
        this.action = action;
        frame = 0;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Steps the action on; a sprite that does not loop stays on its last frame. */
    public void nextFrame() {
        if (frame < frameData[action].length - 1) {
            frame++;
        } else if (loop) {
            frame = 0;
        }
    }

    public void paint(Graphics g) {
        int cell = frameData[action][frame];
        int columns = image.getWidth() / frameWidth;
        int left = x - frameWidth / 2;
        int top = y - frameHeight;
        g.setClip(left, top, frameWidth, frameHeight);
        g.drawImage(image, left - (cell % columns) * frameWidth, top - (cell / columns) * frameHeight,
                    Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }
}
