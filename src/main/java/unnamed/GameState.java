package unnamed;

// 剧情进度
public final class GameState {
    // the story destination: the value MapRegionPanel's warps hold for the area the story leads to
    public static int progress;
    // the story step, counting from 0; SystemPanelImpl's task entries are keyed by it
    public static int slot;
}
