/*
 * Draws a region's areas as filled boxes on a cols by rows grid inside one panel, then a two-entry
 * colour legend and a back soft key. setRegion must supply the parallel arrays before a render
 * shows any boxes; while names is still null only the frame and the legend appear. Any key press
 * or touch returns to the previous scene.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 区域地图: the areas of a region as boxes on a grid, the current one red, the destination yellow.
public class RegionPanel extends Scene {
    public String[] legendLabels = new String[2];
    public int kindA = 0x40A040;
    public int kindB = 0x4080C0;
    public int kindC = 0xA06040;
    public int kindD = 0x8060A0;

    // parallel arrays, entry i for area i; null when no region was built (大地图)
    public String[] names;
    public int[][] dims;
    public int[] scenes;
    public int[][] warps;
    public int[][] colors;
    public int cols;
    public int rows;

    public RegionPanel(GameContext context, int regionIndex) {
        super(context);
    }

    public final void setRegion(String[] names, int[][] dims, int[] scenes, int[][] warps, int[][] colors, int cols, int rows) {
        this.names = names;
        this.dims = dims;
        this.scenes = scenes;
        this.warps = warps;
        this.colors = colors;
        this.cols = cols;
        this.rows = rows;
    }

    /** Area i's box colour: red where the party is, yellow where GameState.progress leads, else its kind. */
    public final int areaColor(int i) {
        // Checked first, so the party's own area stays red even when one of its warps matches
        // GameState.progress.
        if (scenes[i] == context.currentMap.scene) {
            return 0xFF0000;
        }
        for (int j = 0; j < warps[i].length; j++) {
            if (warps[i][j] == GameState.progress) {
                return 0xFFFF00;
            }
        }
        // A kind colour of -1 means none and falls back to the first palette entry.
        return colors[i][0] == -1 ? GfxUtil.palette[0] : colors[i][0];
    }

    public void render(Graphics g) {
        GfxUtil.drawMenuBackground(g);
        GfxUtil.drawPanel(g, 4, 4, GameConfig.screenWidth - 8, 250, true);
        if (names != null) {
            // The grid splits the panel's inner area evenly; e.g. a 240-pixel screen with 4
            // columns gives cells 56 wide, and 4 rows give cells 60 high.
            int cellW = (GameConfig.screenWidth - 16) / cols;
            int cellH = 240 / rows;
            for (int i = 0; i < names.length; i++) {
                // dims[i][0] and dims[i][1] are used as the area's grid column and row.
                int x = 8 + dims[i][0] * cellW;
                int y = 9 + dims[i][1] * cellH;
                GfxUtil.drawPanel(g, x + 4, y + 4, cellW - 8, cellH - 8, false);
                g.setColor(areaColor(i));
                g.fillRect(x + 5, y + 5, cellW - 10, cellH - 10);
                GfxUtil.drawText(g, names[i], x + cellW / 2, y + cellH / 2 - GameConfig.font.getHeight() / 2,
                        Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
            }
        }
        // Legend order matches legendLabels: entry 0 is yellow, entry 1 red.
        int[] legend = {0xFFFF00, 0xFF0000};
        for (int i = 0; i < 2; i++) {
            int y = 262 + i * (GameConfig.font.getHeight() + 2);
            g.setColor(legend[i]);
            g.fillRect(10, y + 3, 10, 10);
            GfxUtil.drawText(g, legendLabels[i], 26, y, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 0);
        }
        GfxUtil.drawRightSoftKey(g, 0);
    }

    public void onKeyPressed(int keyCode) {
        context.back();
    }

    public void onPointerPressed(int x, int y) {
        context.back();
    }
}
