package unnamed;

// SKELETON: save and load (issue 6)
public final class ResultScreen {
    public GameContext context;

    public ResultScreen(GameContext context) {
        this.context = context;
    }

    public final void show() {
    }

    public final void load() {
    }

    public static boolean hasSave() {
        return false;
    }
}
