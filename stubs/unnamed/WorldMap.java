// A plain stand-in for the game's map and story engine, which the first commit lacks: a list of the current scene's spots.
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WorldMap extends Scene {
    /** The story, rows {progress, scene, battle kind}: row GameState.slot is the current destination. */
    public static final int[][] STORY = {{6, 5, 35}, {12, 4, 36}, {66, 6, 39}, {108, 13, 41}, {186, 19, 42}, {216, 26, 63}};
    // each region's lowest scene, where 大地图 leads (MapRegionPanel's regions in order)
    private static final int[] REGIONS = {1, 6, 14, 18, 20, 23, 26};
    // the non-story LevelStats kinds met in each region's wild area
    private static final int[][] WILD = {{1, 2, 3, 4, 5}, {6, 7, 9, 10}, {11, 12, 13, 14}, {15, 16, 17, 18, 19},
        {20, 21, 22, 23, 24}, {25, 26, 27, 28, 29}, {30, 32, 33, 34}};
    // {scene, ShopInventory types...}
    private static final int[][] SHOPS = {{1, 3}, {6, 0, 3}, {8, 1, 2}, {15, 0, 3}, {19, 1, 3}, {22, 1, 2}, {28, 0, 1, 2, 3}};
    private static final String[] SHOP_NAMES = {"商店", "武器商", "装备商", "药品商"};
    // the ItemTable id in each scene's chest, -1 for none
    private static final int[] CHESTS = {-1, 0, 1, -1, 2, 30, 10, 3, 39, 70, 4, -1, -1, 47, 5, 77, 6, 55, 7, 84, 8,
        62, 91, 9, -1, 98, 11, 64, 100};
    // the scenes whose chest is a locked 红木宝箱
    private static final int[] LOCKED = {5, 13, 21, 27};
    private static final int GO = 0;
    private static final int FIGHT = 1;
    private static final int SHOP = 2;
    private static final int CHEST = 3;
    private static final int STORY_FIGHT = 4;

    // the scenes whose chest was opened
    public static boolean[] opened;

    public int lockMode;
    // the current scene; 0 is 大地图
    public int scene = 1;
    public boolean riding;
    // the scene's name and spots: labels, and what each does (kind and value)
    public String name;
    public String[] spots;
    private int[] spotKinds;
    private int[] spotValues;
    // the scene and story step the spots were built for
    private int builtScene = -1;
    private int builtSlot = -1;
    public String message;
    private boolean serviceOpen;
    // the spots' list
    MenuList list = new MenuList(GfxUtil.palette);
    private MenuList serviceMenu = new MenuList(GfxUtil.palette);

    public WorldMap(GameContext context) {
        super(context);
    }

    public static void newGame() {
        GameState.progress = STORY[0][0];
        GameState.slot = 0;
        opened = new boolean[CHESTS.length];
    }

    private static boolean holds(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return true;
            }
        }
        return false;
    }

    private static int region(int scene) {
        int r = 0;
        while (r + 1 < REGIONS.length && scene >= REGIONS[r + 1]) {
            r++;
        }
        return r;
    }

    private void add(String label, int kind, int value) {
        int n = spots.length;
        String[] labels = new String[n + 1];
        int[] kinds = new int[n + 1];
        int[] values = new int[n + 1];
        System.arraycopy(spots, 0, labels, 0, n);
        System.arraycopy(spotKinds, 0, kinds, 0, n);
        System.arraycopy(spotValues, 0, values, 0, n);
        labels[n] = label;
        kinds[n] = kind;
        values[n] = value;
        spots = labels;
        spotKinds = kinds;
        spotValues = values;
    }

    // The spots of the current scene: its region's other areas (or, on 大地图, the regions), the
    // wild area, shops, chest and the story battle.
    private void build() {
        builtScene = scene;
        builtSlot = GameState.slot;
        spots = new String[0];
        spotKinds = new int[0];
        spotValues = new int[0];
        if (scene == 0) {
            name = "大地图";
            for (int i = 0; i < REGIONS.length; i++) {
                RegionPanel r = new MapRegionPanel(context, REGIONS[i]);
                for (int j = 0; j < r.scenes.length; j++) {
                    if (r.scenes[j] == REGIONS[i]) {
                        add(r.names[j], GO, REGIONS[i]);
                    }
                }
            }
            return;
        }
        RegionPanel r = new MapRegionPanel(context, scene);
        for (int i = 0; i < r.scenes.length; i++) {
            if (r.scenes[i] == scene) {
                name = r.names[i];
            } else {
                add(r.names[i], GO, r.scenes[i] < 0 ? 0 : r.scenes[i]);
            }
        }
        add("野外", FIGHT, region(scene));
        for (int i = 0; i < SHOPS.length; i++) {
            if (SHOPS[i][0] == scene) {
                for (int j = 1; j < SHOPS[i].length; j++) {
                    add(SHOP_NAMES[SHOPS[i][j]], SHOP, SHOPS[i][j]);
                }
            }
        }
        if (CHESTS[scene] >= 0) {
            add(GameConfig.treasureTexts[holds(LOCKED, scene) ? 3 : 2], CHEST, CHESTS[scene]);
        }
        if (GameState.slot < STORY.length && STORY[GameState.slot][0] == GameState.progress && STORY[GameState.slot][1] == scene) {
            add("剧情战斗", STORY_FIGHT, STORY[GameState.slot][2]);
        }
    }

    private void fight(int[] kinds, boolean story) {
        GameApp.storyMode = story;
        context.battle = new Battle(context, kinds, story);
        context.nextScreen = context.battleScreen;
    }

    private void choose(int i) {
        int value = spotValues[i];
        switch (spotKinds[i]) {
            case GO:
                scene = value;
                list.reset();
                break;
            case FIGHT:
                if (riding) {
                    message = "骑着飞星机车不会遇敌.";
                    break;
                }
                int[] kinds = new int[GfxUtil.random(1, 4)];
                for (int j = 0; j < kinds.length; j++) {
                    kinds[j] = WILD[value][GfxUtil.random(0, WILD[value].length)];
                }
                fight(kinds, false);
                break;
            case SHOP:
                lockMode = value;
                context.nextScreen = context.shopScreen;
                break;
            case CHEST:
                if (opened[scene]) {
                    message = GameConfig.treasureTexts[0];
                } else if (holds(LOCKED, scene) && !context.canOpenAllChests) {
                    context.openPayment(3);
                } else {
                    opened[scene] = true;
                    Inventory.addItem(String.valueOf(value));
                    message = GameConfig.treasureTexts[1] + ItemTable.data[value][1];
                }
                break;
            case STORY_FIGHT:
                fight(new int[] {value}, true);
                break;
        }
    }

    private void openService() {
        if (GameConfig.serviceItems.length == 0) {
            message = GameConfig.serviceEmpty;
        } else {
            serviceMenu.reset();
            serviceOpen = true;
        }
    }

    private void chooseService() {
        serviceOpen = false;
        context.openPayment(Integer.parseInt(GameConfig.serviceItems[serviceMenu.selectedIndex()][0]));
    }

    private void motorbike() {
        if (context.hasMotorbike) {
            riding = !riding;
            message = riding ? "骑上了飞星机车." : "离开了飞星机车.";
        } else {
            message = "还没有飞星机车.";
        }
    }

    public void render(Graphics g) {
        if (scene != builtScene || GameState.slot != builtSlot) {
            build();
        }
        int mid = GameConfig.screenWidth >> 1;
        GfxUtil.drawMenuBackground(g);
        GfxUtil.drawText(g, name, mid, 8, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
        if (riding) {
            GfxUtil.drawText(g, "飞星机车", GameConfig.screenWidth - 6, 8, Graphics.TOP | Graphics.RIGHT, 0xFFFF00, 0);
        }
        list.draw(g, spots, 20, 36, GameConfig.screenWidth - 40, 9);
        if (message != null) {
            GfxUtil.drawText(g, message, mid, 240, Graphics.TOP | Graphics.HCENTER, 0xFFFF00, 0);
        }
        if (serviceOpen) {
            String[] names = new String[GameConfig.serviceItems.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = GameConfig.serviceItems[i][1];
            }
            // just above the popup, which MenuList centres on the screen
            int h = GameConfig.font.getHeight();
            int top = (GameConfig.screenHeight - names.length * (h + 3) - 4) >> 1;
            GfxUtil.drawText(g, GameConfig.serviceTitle, mid, top - h - 4, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
            serviceMenu.drawMenu(g, names);
        }
        GfxUtil.drawLeftSoftKey(g, 9);
        GfxUtil.drawRightSoftKey(g, 10);
    }

    public void onKeyPressed(int keyCode) {
        message = null;
        boolean ok = keyCode == GameConfig.keyFire || keyCode == GameConfig.keyNum5;
        if (serviceOpen) {
            serviceMenu.handleKey(keyCode);
            if (ok || keyCode == GameConfig.keySoftLeft) {
                chooseService();
            } else if (keyCode == GameConfig.keySoftRight) {
                serviceOpen = false;
            }
        } else if (keyCode == GameConfig.keySoftLeft) {
            context.nextScreen = context.menuScreen;
        } else if (keyCode == GameConfig.keySoftRight) {
            openService();
        } else if (keyCode == GameConfig.keyNum7) {
            context.nextScreen = context.regionScreen;
        } else if (keyCode == GameConfig.keyNum9) {
            motorbike();
        } else if (ok) {
            choose(list.selectedIndex());
        } else {
            list.handleKey(keyCode);
        }
    }

    public void onPointerPressed(int x, int y) {
        message = null;
        if (serviceOpen) {
            serviceMenu.handlePointer(x, y);
            if (GfxUtil.hitTest(x, y, GameConfig.touchFire, true) || GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true)) {
                chooseService();
            } else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)) {
                serviceOpen = false;
            }
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true)) {
            context.nextScreen = context.menuScreen;
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)) {
            openService();
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchNum7, true)) {
            context.nextScreen = context.regionScreen;
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchNum9, true)) {
            motorbike();
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchFire, true)) {
            choose(list.selectedIndex());
        } else {
            list.handlePointer(x, y);
        }
    }
}
