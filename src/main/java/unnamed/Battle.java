package unnamed;

import javax.microedition.lcdui.Graphics;

// SKELETON: a battle (issue 7)
public final class Battle extends Scene {
    /** A bar that moves its shown value towards the actual one. */
    public static final class Gauge {
        public int shown;
        public int actual;
        public boolean dirty;
    }

    public int state;
    public int step;
    public Unit[] party = new Unit[0];
    public Gauge[] gauges = new Gauge[0];
    public boolean won;
    public boolean ended;

    public Battle(GameContext context) {
        super(context);
    }

    public void render(Graphics g) {
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onPointerPressed(int x, int y) {
    }
}
