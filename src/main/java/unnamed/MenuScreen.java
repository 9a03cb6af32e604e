/*
 * Runs the title front end as a state machine: state chooses what `paint` draws and how
 * `keyPressed` reacts. `pointerPressed` turns taps on title rows into `open` and other taps into
 * key presses. A thread started by `showNotify` repaints every 60 ms until `hideNotify` clears
 * loop. `setupMenu` and `setSettingLabels` must run before `TITLE` is painted, since `paint` reads
 * items, shown and labels. Starting or continuing a game calls the subclass's `startLoading` and
 * enters `LOADING`. `paint` then draws `loadingScreen` until its progress is full, releases it and
 * starts the game.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import kuleGame.main.GameMidlet;

/**
 * The title menu canvas: the music question, the title list and its pages (help, settings,
 * about, the exit question), and the loading screen before the game starts.
 */
public abstract class MenuScreen extends Canvas implements Runnable {
    // states
    static final int SOUND = 0;
    static final int TITLE = 1;
    static final int LOADING = 2;
    static final int MESSAGE = 3;
    static final int HELP = 4;
    static final int SETTINGS = 5;
    static final int ABOUT = 6;
    static final int EXIT = 7;
    // the original index of the extra item in the items setupMenu gets
    static final int EXTRA_ITEM = 5;

    public GameMidlet midlet;
    /**
     * Used only in `LOADING`; `paint` releases it and sets it to null once its progress reaches
     * `maxProgress`.
     */
    public ScreenBase loadingScreen;

    /**
     * The music question comes first; its answer moves on to `TITLE`.
     */
    int state = SOUND;
    // the selected row of the title list
    int selected;
    // 0 or 1: the highlighted answer of the music or exit question
    int choice;
    int helpPage;
    // true when the game being loaded continues the save
    boolean loadSave;

    /**
     * Extra pixels added to the font height for each row.
     */
    private int gap;
    /**
     * Index 0 is the text colour and index 1 the outline colour of a highlighted item.
     */
    private int[] selectColors;
    private String[] items;
    // the original indexes of the items shown
    private int[] shown;
    /**
     * The top of the last title row; the other rows stack upward from it.
     */
    private int menuY;
    /**
     * Horizontal offset of the title rows from the screen centre.
     */
    private int menuX;
    private int textColor;
    private int outlineColor;
    /**
     * Index 0 is the question, and indexes 1 and 2 are the two answers, drawn at one third and two
     * thirds of the width.
     */
    private String[] soundPrompt;
    private String[] exitPrompt;
    // {music label, adjust hint, game title}
    private String[] labels;
    /**
     * `run` keeps looping only while this field holds its own thread.
     */
    private Thread loop;

    public MenuScreen(GameMidlet midlet, boolean track) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public abstract void buildMenu();

    public abstract void startLoading();

    public final void setupMenu(int gap, int[] selectColors, String[] items, int menuY, int menuX, int textColor,
                                int outlineColor, boolean extraShown, String[] soundPrompt, String[] exitPrompt) {
        this.gap = gap;
        this.selectColors = selectColors;
        this.items = items;
        this.menuY = menuY;
        this.menuX = menuX;
        this.textColor = textColor;
        this.outlineColor = outlineColor;
        this.soundPrompt = soundPrompt;
        this.exitPrompt = exitPrompt;
        // Keeps every index, or every index except `EXTRA_ITEM`. For example, 7 items with
        // extraShown false give shown = {0,1,2,3,4,6}. With extraShown false, items must reach
        // index `EXTRA_ITEM`, or the loop writes past the end of shown.
        shown = new int[extraShown ? items.length : items.length - 1];
        int n = 0;
        for (int i = 0; i < items.length; i++) {
            if (extraShown || i != EXTRA_ITEM) {
                shown[n++] = i;
            }
        }
    }

    public final void setSettingLabels(String[] labels) {
        this.labels = labels;
    }

    protected void showNotify() {
        loop = new Thread(this);
        loop.start();
    }

    /**
     * Clearing loop ends `run` at its next check; showing the canvas again starts a new thread.
     */
    protected void hideNotify() {
        loop = null;
    }

    /** Repaints about every 60 ms while the canvas is shown. */
    public void run() {
        Thread me = Thread.currentThread();
        // An older thread also stops once `showNotify` has replaced loop with a newer one.
        while (loop == me) {
            repaint();
            // Waits for `paint` to finish before sleeping, so repaint requests do not pile up.
            serviceRepaints();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private int rowHeight() {
        return GameConfig.font.getHeight() + gap;
    }

    // the top of row i: the last row sits at menuY, the others above it
    private int rowY(int i) {
        // With 6 rows, `menuY` 250 and a row height of 20, row 0 sits at 150 and row 5 at 250.
        return menuY - (shown.length - 1 - i) * rowHeight();
    }

    protected void keyPressed(int key) {
        boolean up = key == GameConfig.keyUp || key == GameConfig.keyNum2;
        boolean down = key == GameConfig.keyDown || key == GameConfig.keyNum8;
        boolean left = key == GameConfig.keyLeft || key == GameConfig.keyNum4;
        boolean right = key == GameConfig.keyRight || key == GameConfig.keyNum6;
        boolean fire = key == GameConfig.keyFire || key == GameConfig.keyNum5;
        boolean softLeft = key == GameConfig.keySoftLeft;
        boolean softRight = key == GameConfig.keySoftRight;
        switch (state) {
            case SOUND:
            case EXIT:
                if (left || right) {
                    choice = 1 - choice;
                } else if (fire || softLeft || softRight) {
                    // Soft keys answer at once (left is 0, right is 1); fire answers with the
                    // highlighted choice.
                    answer(softLeft ? 0 : softRight ? 1 : choice);
                }
                break;
            case TITLE:
                if (up) {
                    // Adding length-1 keeps the value non-negative, so moving up from row 0 of 6
                    // wraps to row 5.
                    selected = (selected + shown.length - 1) % shown.length;
                } else if (down) {
                    selected = (selected + 1) % shown.length;
                } else if (fire || softLeft) {
                    // shown maps the row to the original index, so `open`'s cases hold whether or
                    // not the extra item is hidden.
                    open(shown[selected]);
                }
                break;
            case MESSAGE:
                // Any key leaves the message.
                state = TITLE;
                break;
            case HELP:
                // Page titles come from `AboutInfo.items[0]` and their texts from `items[1]`; the
                // pages wrap at both ends.
                int pages = AboutInfo.items[0].length;
                if (left) {
                    helpPage = (helpPage + pages - 1) % pages;
                } else if (right) {
                    helpPage = (helpPage + 1) % pages;
                } else if (softRight) {
                    state = TITLE;
                }
                break;
            case SETTINGS:
                GameApp settings = GameApp.instance;
                // Keeps `musicIndex` within `musicNames`; at either end the key does nothing.
                if ((left && settings.musicIndex > 0) || (right && settings.musicIndex < settings.musicNames.length - 1)) {
                    settings.musicIndex += left ? -1 : 1;
                    settings.applyMusic();
                } else if (softRight || fire) {
                    state = TITLE;
                }
                break;
            case ABOUT:
                if (fire || softRight) {
                    state = TITLE;
                }
                break;
        }
    }

    // answer 0 is 是/确认, 1 is 否/返回
    private void answer(int a) {
        if (state == SOUND) {
            // The music answer is applied whichever it is; in `EXIT`, only answer 0 exits.
            GameApp.instance.musicIndex = a == 0 ? 2 : 0;
            GameApp.instance.applyMusic();
            state = TITLE;
        } else if (a == 0) {
            midlet.exit();
        } else {
            state = TITLE;
        }
    }

    /** Runs the title item whose original index is item. */
    private void open(int item) {
        switch (item) {
            case 0:
            case 1:
                // Continuing needs a save; without one, a message is shown and nothing loads.
                if (item == 1 && !ResultScreen.hasSave()) {
                    state = MESSAGE;
                    return;
                }
                // Read by `paint` when loading finishes.
                loadSave = item == 1;
                startLoading();
                state = LOADING;
                break;
            case 2:
                helpPage = 0;
                state = HELP;
                break;
            case 3:
                state = SETTINGS;
                break;
            case 4:
                state = ABOUT;
                break;
            case EXTRA_ITEM:
                try {
                    // A failed request is only printed, and the title list stays.
                    midlet.platformRequest(GameApp.getExtraMenuUrl(midlet));
                } catch (ConnectionNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Any index past `EXTRA_ITEM` opens the exit question with the first answer
                // highlighted.
                choice = 0;
                state = EXIT;
        }
    }

    protected void pointerPressed(int x, int y) {
        if (state == TITLE) {
            for (int i = 0; i < shown.length; i++) {
                // Each row is a full-width box, and a tap both selects and opens it. A tap that
                // misses every row falls through to the touch boxes.
                if (GfxUtil.hitTest(x, y, new int[] {0, rowY(i), GameConfig.screenWidth, rowHeight()}, true)) {
                    selected = i;
                    open(shown[i]);
                    return;
                }
            }
        }
        if (state == MESSAGE) {
            state = TITLE;
            return;
        }
        // The two arrays are parallel, and only the first box hit is pressed.
        int[][] boxes = {GameConfig.touchUp, GameConfig.touchDown, GameConfig.touchLeft, GameConfig.touchRight,
                         GameConfig.touchFire, GameConfig.touchSoftLeft, GameConfig.touchSoftRight};
        int[] keys = {GameConfig.keyUp, GameConfig.keyDown, GameConfig.keyLeft, GameConfig.keyRight,
                      GameConfig.keyFire, GameConfig.keySoftLeft, GameConfig.keySoftRight};
        for (int i = 0; i < boxes.length; i++) {
            if (GfxUtil.hitTest(x, y, boxes[i], true)) {
                keyPressed(keys[i]);
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        if (state == LOADING) {
            loadingScreen.painter.drawLoading(g);
            // The title state is restored before the game starts, so the title list shows if this
            // canvas is shown again.
            if (loadingScreen.progress >= loadingScreen.maxProgress) {
                loadingScreen.release();
                loadingScreen = null;
                state = TITLE;
                midlet.startGame();
                if (loadSave) {
                    // When continuing, the main canvas moves on to its load screen.
                    midlet.mainCanvas.nextScreen = midlet.mainCanvas.loadScreen;
                }
            }
            return;
        }
        GfxUtil.drawMenuBackground(g);
        int w = GameConfig.screenWidth;
        int mid = w / 2;
        int h = rowHeight();
        switch (state) {
            case SOUND:
            case EXIT:
                String[] prompt = state == SOUND ? soundPrompt : exitPrompt;
                // The question sits one row above the centre and the answers two rows below it.
                int y = GameConfig.screenHeight / 2 - h;
                GfxUtil.drawText(g, prompt[0], mid, y, Graphics.TOP | Graphics.HCENTER, textColor, outlineColor);
                for (int i = 0; i < 2; i++) {
                    drawItem(g, prompt[1 + i], w * (1 + i) / 3, y + 2 * h, choice == i);
                }
                GfxUtil.drawLeftSoftKey(g, state == SOUND ? 4 : 3);
                GfxUtil.drawRightSoftKey(g, state == SOUND ? 5 : 0);
                break;
            case TITLE:
                // `labels[2]` is drawn at a quarter of the screen height, above the list.
                drawItem(g, labels[2], mid, GameConfig.screenHeight / 4, false);
                for (int i = 0; i < shown.length; i++) {
                    drawItem(g, items[shown[i]], mid + menuX, rowY(i), i == selected);
                }
                GfxUtil.drawLeftSoftKey(g, 1);
                break;
            case MESSAGE:
                GfxUtil.drawText(g, "没有存档,无法读取!", mid, GameConfig.screenHeight / 2 - h / 2,
                                 Graphics.TOP | Graphics.HCENTER, textColor, outlineColor);
                break;
            case HELP:
                // The arrows mark that left and right turn the page.
                drawItem(g, "< " + AboutInfo.items[0][helpPage] + " >", mid, 10, true);
                drawLines(g, AboutInfo.items[1][helpPage], 10 + 2 * h);
                GfxUtil.drawRightSoftKey(g, 0);
                break;
            case SETTINGS:
                GameApp settings = GameApp.instance;
                // The label, the music name and the hint start two rows above the centre, with a
                // blank row before the hint.
                int sy = GameConfig.screenHeight / 2 - 2 * h;
                drawItem(g, labels[0], mid, sy, false);
                drawItem(g, "< " + settings.musicNames[settings.musicIndex] + " >", mid, sy + h, true);
                drawItem(g, labels[1], mid, sy + 3 * h, false);
                GfxUtil.drawRightSoftKey(g, 0);
                break;
            case ABOUT:
                drawLines(g, AboutInfo.publisherInfo, 10);
                GfxUtil.drawRightSoftKey(g, 0);
                break;
        }
    }

    // text centred on x, in the select colours when on
    private void drawItem(Graphics g, String text, int x, int y, boolean on) {
        GfxUtil.drawText(g, text, x, y, Graphics.TOP | Graphics.HCENTER, on ? selectColors[0] : textColor,
                         on ? selectColors[1] : outlineColor);
    }

    // text from y down, broken at '*' and wrapped to the screen width less 10 px margins
    private void drawLines(Graphics g, String text, int y) {
        Vector lines = DetailPanel.wrap(text, '*', GameConfig.screenWidth - 20);
        for (int i = 0; i < lines.size(); i++) {
            GfxUtil.drawText(g, (String) lines.elementAt(i), 10, y + i * rowHeight(), Graphics.TOP | Graphics.LEFT,
                             textColor, outlineColor);
        }
    }
}
