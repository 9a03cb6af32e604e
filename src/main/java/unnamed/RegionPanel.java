package unnamed;

import javax.microedition.lcdui.Graphics;

// SKELETON: region map (issue 7)
public class RegionPanel extends Scene {
    public String[] legendLabels = new String[2];
    public int kindA = 0x40A040;
    public int kindB = 0x4080C0;
    public int kindC = 0xA06040;
    public int kindD = 0x8060A0;

    public RegionPanel(GameContext context, int regionIndex) {
        super(context);
    }

    public final void setRegion(String[] names, int[][] dims, int[] scenes, int[][] warps, int[][] colors, int cols, int rows) {
    }

    public void render(Graphics g) {
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onPointerPressed(int x, int y) {
    }
}
