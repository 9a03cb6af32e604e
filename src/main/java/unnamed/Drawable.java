/*
 * Declares one callback for drawing a loading screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 可绘制的加载画面
public interface Drawable {
    void drawLoading(Graphics g);
}
