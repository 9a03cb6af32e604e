/*
 * Provides the game canvas, whose thread is started by start and runs roughly one frame each 60
 * ms. Each frame first handles a return to the title, then applies a pending nextScreen through
 * enter, then repaints and waits for the paint. paint and the key and pointer handlers send work
 * to one owner chosen by currentScreen: menu for menuScreen, the world map for the new-game and
 * continue screens, and otherwise scene. enter builds or picks the scene for an id, releases the
 * one it replaces, and records returnScreen for back. The constructor reads GameApp.instance and
 * GameConfig's sprite table, so both must be set up before the canvas is made.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import kuleGame.main.GameMidlet;

/**
 * The game canvas: its loop draws the current screen and hands it the keys and touches. A screen
 * is switched to by setting nextScreen; the in-game menu also sets currentScreen directly.
 */
public final class GameContext extends Canvas implements Runnable {
    // screen ids
    public final int newGameScreen = 1;
    public final int continueScreen = 2;
    public final int menuScreen = 3;
    /**
     * Never becomes currentScreen: enter hands this id to midlet.backToTitle.
     */
    public final int archiveScreen = 4;
    /**
     * Never becomes currentScreen: enter loads the save, makes a fresh menu and shows
     * continueScreen.
     */
    public final int loadScreen = 5;
    public final int shopScreen = 6;
    public final int itemScreen = 7;
    public final int battleScreen = 8;
    public final int storyScreen = 9;
    public final int regionScreen = 10;
    public final int payScreen = 11;

    /** The party: the members in the three team slots. */
    public static final class Team {
        /**
         * Members are rows of GameConfig.spriteVariants; loadSprites leaves slots beyond count
         * null.
         */
        public int firstMember = 0;
        public int secondMember = 1;
        public int thirdMember = 2;
        public int count = 3;

        public int memberCount() {
            return count;
        }
    }

    /** The sprites of the three team slots. */
    public static final class Assets {
        public Sprite slotSprite1;
        public Sprite slotSprite2;
        public Sprite slotSprite3;
    }

    public GameMidlet midlet;
    public GameApp settings;
    public Team team = new Team();
    public Assets assets = new Assets();
    // the save this game was loaded from, null for a new game
    public ResultScreen saveData;
    public int currentScreen;
    // the screen to switch to, -1 for none
    public int nextScreen = -1;
    /**
     * Cleared by run each time it applies a pending switch.
     */
    public boolean switchPending;
    /**
     * Set by enter and cleared by each paint that is not paused.
     */
    public boolean needsRedraw;
    // where a shop, selling, region or payment screen returns to
    public int returnScreen;
    public boolean shopOpen;
    /**
     * Set when the canvas is hidden; while set, paint shows the pause texts and the next key or
     * touch only clears it.
     */
    public boolean paused;

    public MainMenu menu;
    public WorldMap currentMap;
    public Scene scene;
    public Battle battle;
    public PaymentScreen payment;

    public boolean starChartOpen;
    public int effectLevel = 60;
    /**
     * This and the next three flags are set at start by restorePurchases and by the purchase
     * screens.
     */
    public boolean hasMotorbike;
    public boolean canOpenAllChests;
    public boolean doubleExp;
    public boolean levelCapRaised;
    public int paidAmount;

    private Thread thread;
    /**
     * Volatile so that stop, called from another thread, ends the loop.
     */
    private volatile boolean running;

    public GameContext(GameMidlet midlet, boolean track) {
        this.midlet = midlet;
        setFullScreenMode(true);
        settings = GameApp.instance;
        newGame();
        // A throwaway PaymentScreen restores the kept purchases' flags before the map and menu are
        // made.
        PaymentScreen kept = new PaymentScreen(this, 0, 0, 0);
        kept.initItems();
        kept.restorePurchases();
        loadSprites();
        currentMap = new WorldMap(this);
        menu = new MainMenu(this);
        currentScreen = newGameScreen;
    }

    /** Resets the party, the bag, the star chart and the story to a new game's. */
    public static void newGame() {
        LayoutConstants.newGame();
        Inventory.clear();
        BattleText.newGame();
        SkillFlags.unlockedA = new boolean[5][8];
        SkillFlags.unlockedB = new boolean[5][8];
        SkillFlags.unlockedC = new boolean[5][8];
        SkillFlags.unlockedD = new boolean[5][8];
        SkillFlags.unlockedE = new boolean[5][8];
        WorldMap.newGame();
    }

    /** The three team slots' sprites, from GameConfig's sprite table. */
    public final void loadSprites() {
        // With count 1 only the first slot gets a sprite; with count 2 the third stays null.
        assets.slotSprite1 = memberSprite(team.firstMember);
        assets.slotSprite2 = team.count > 1 ? memberSprite(team.secondMember) : null;
        assets.slotSprite3 = team.count > 2 ? memberSprite(team.thirdMember) : null;
    }

    private static Sprite memberSprite(int member) {
        return new Sprite(GameConfig.spriteVariants[member][0], GameConfig.spriteVariants[member][1]);
    }

    public final void start() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public final void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            long begin = System.currentTimeMillis();
            if (GameApp.transitioning) {
                GameApp.transitioning = false;
                // Only the title id is acted on; any other value just clears the flag.
                if (GameApp.nextScreen == GameApp.titleScreen) {
                    midlet.backToTitle();
                    return;
                }
            }
            if (nextScreen >= 0) {
                // nextScreen is copied and cleared before enter, so a switch requested during
                // enter waits for the next frame instead of being lost.
                int id = nextScreen;
                nextScreen = -1;
                switchPending = false;
                enter(id);
                // If stop was called in the meantime, the loop ends before drawing.
                if (!running) {
                    return;
                }
            }
            repaint();
            // Waits for paint to finish, so the frame time below includes drawing.
            serviceRepaints();
            // A 45 ms frame sleeps 15 ms; a 55 ms frame would leave 5, but the sleep never drops
            // below 10 ms.
            long left = 60 - (System.currentTimeMillis() - begin);
            try {
                Thread.sleep(left > 10 ? left : 10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Switches to screen id, making the scene it shows. */
    public final void enter(int id) {
        if (id == archiveScreen) {
            midlet.backToTitle();
            return;
        }
        if (id == loadScreen) {
            saveData = new ResultScreen(this);
            saveData.load();
            menu = new MainMenu(this);
            currentScreen = continueScreen;
            return;
        }
        int from = currentScreen;
        // Ids with no case below, such as the menu and map screens, keep the current scene.
        Scene next = scene;
        if (id == shopScreen) {
            next = new ShopInventory(this, currentMap.lockMode);
        } else if (id == itemScreen) {
            next = new ShopBase(this);
        } else if (id == battleScreen) {
            // The battle object is reused, and the release check below skips it, so its state
            // survives leaving the battle.
            next = battle;
        } else if (id == storyScreen) {
            next = new StoryScene(this);
        } else if (id == regionScreen) {
            next = new MapRegionPanel(this, currentMap.scene);
        } else if (id == payScreen) {
            next = payment;
        }
        // The old scene is released only when it is replaced and is not the battle.
        if (next != scene && scene != null && scene != battle) {
            scene.release();
        }
        scene = next;
        // Going from map screen 1 to shop 6 sets returnScreen to 1; entering the same id again
        // keeps the old value, so back never returns to the screen itself.
        if (from != id) {
            returnScreen = from;
        }
        currentScreen = id;
        needsRedraw = true;
    }

    /** Leaves a shop, selling, region or payment screen for the screen it came from. */
    public final void back() {
        // Takes effect on the loop's next pass, not at once.
        nextScreen = returnScreen;
    }

    /** Shows the purchase of PaymentScreen's item index. */
    public final void openPayment(int index) {
        // Makes a new purchase screen each time, with the index set before initItems runs.
        payment = new PaymentScreen(this, 0, 0, 0);
        payment.itemIndex = index;
        payment.initItems();
        nextScreen = payScreen;
    }

    /** Plays sound effect id at volume level; a missing sound device leaves it silent. */
    public final void playEffect(int id, int level, int volume, boolean loop) {
        try {
            // Loads /sound/<id>.wav and makes a new player on every call.
            Player effect = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + id + ".wav"), "audio/x-wav");
            effect.realize();
            VolumeControl control = (VolumeControl) effect.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume);
            }
            if (loop) {
                effect.setLoopCount(-1);
            }
            effect.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void paint(Graphics g) {
        // Resets the clip so one left by the previous frame cannot cut this one.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        if (paused) {
            g.setColor(0);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            // With a 320-pixel screen and a 16-pixel font, h is 20, so the two pause lines sit at
            // y 140 and 160.
            int mid = GameConfig.screenWidth >> 1;
            int h = GameConfig.font.getHeight() + 4;
            GfxUtil.drawText(g, GameConfig.pauseStrings[1], mid, (GameConfig.screenHeight >> 1) - h, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
            GfxUtil.drawText(g, GameConfig.pauseStrings[2], mid, GameConfig.screenHeight >> 1, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
            return;
        }
        needsRedraw = false;
        if (currentScreen == menuScreen) {
            menu.render(g);
        } else if (currentScreen == newGameScreen || currentScreen == continueScreen) {
            currentMap.render(g);
        } else if (scene != null) {
            scene.render(g);
        }
    }

    protected void hideNotify() {
        paused = true;
    }

    /**
     * A press that ends a pause is used up, so it reaches no screen.
     */
    protected void keyPressed(int keyCode) {
        if (paused) {
            paused = false;
            return;
        }
        if (currentScreen == menuScreen) {
            menu.handleKey(keyCode);
        } else if (currentScreen == newGameScreen || currentScreen == continueScreen) {
            currentMap.onKeyPressed(keyCode);
        } else if (scene != null) {
            scene.onKeyPressed(keyCode);
        }
    }

    /**
     * Only the menu receives key releases and drags.
     */
    protected void keyReleased(int keyCode) {
        if (!paused && currentScreen == menuScreen) {
            menu.forwardKeyRelease(keyCode);
        }
    }

    protected void pointerPressed(int x, int y) {
        if (paused) {
            paused = false;
            return;
        }
        if (currentScreen == menuScreen) {
            menu.handlePointer(x, y);
        } else if (currentScreen == newGameScreen || currentScreen == continueScreen) {
            currentMap.onPointerPressed(x, y);
        } else if (scene != null) {
            scene.onPointerPressed(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        if (!paused && currentScreen == menuScreen) {
            menu.forwardPointerDrag(x, y);
        }
    }
}
