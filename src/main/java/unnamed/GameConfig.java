package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// 全局配置: key codes, screen layout, touch boxes and the texts KMidlet.initGame sets.
public final class GameConfig {
    // key codes
    public static int keyUp;
    public static int keyDown;
    public static int keyLeft;
    public static int keyRight;
    public static int keyFire;
    public static int keySoftLeft;
    public static int keySoftRight;
    public static int keyNum2;
    public static int keyNum4;
    public static int keyNum5;
    public static int keyNum6;
    public static int keyNum7;
    public static int keyNum8;
    public static int keyNum9;

    // touch boxes {x, y, width, height}, from setMenuHitBoxes
    public static int[] touchUp;
    public static int[] touchDown;
    public static int[] touchLeft;
    public static int[] touchRight;
    public static int[] touchFire;
    public static int[] touchNum7;
    public static int[] touchSoftLeft;
    public static int[] touchSoftRight;
    public static int[] touchNum9;

    // screen
    public static final int SCREEN_MENU = 0;
    public static final int SCREEN_STORY = 1;
    public static int screen = SCREEN_MENU;
    public static int screenWidth;
    public static int screenHeight;
    public static int originX;
    public static int originY;
    public static int titleX;
    public static int bottomY;
    public static int panelX;
    public static int panelGap;
    public static int panelPad;
    public static int labelX;
    public static int labelY;
    public static int labelW;
    // the description box under the item lists; set by GameMidlet.initialize from the layout above
    public static int descX;
    public static int descY;
    public static int descWidth;
    public static int descHeight;
    public static int boxWidth;
    public static int boxHeight;

    public static Font font;
    public static Image pauseIcon;

    // switches
    public static boolean soundEnabled;
    public static boolean vibrateEnabled;
    public static boolean showFps;
    public static boolean fullScreen;
    public static boolean hasShop;
    public static boolean hasNpcMenu;
    public static boolean hasSkills;
    public static boolean debugMode;
    public static int difficulty;
    public static int defaultIndex;
    public static int currentIndex;
    public static int menuTimeout;

    // SMS
    public static int smsTimeout;
    public static String smsSendCode;
    public static String smsCancelCode;

    // texts and tables
    public static String[][] spriteVariants;
    public static String[] memberNames;
    public static String[] treasureTexts;
    public static String[] shopCommands;
    public static String[] labelTexts;
    public static String[] equipNames;
    public static String[] slotNames;
    public static String[] pauseStrings;
    public static String serviceTitle;
    public static String serviceEmpty;
    public static String[][] serviceItems;

    /**
     * npcId pairs each member's .sprite file with its image; names are the members' names. The
     * placement tables are not read by this build.
     */
    public static void setNpcData(int[][] npcDist, int[][] shiAd, int[][] npcFoot, int[][] jiaoFoot,
                                  int[][] frameOff, String[][] npcId, String[] names, int shiTalkRow,
                                  int[][] talkId) {
        spriteVariants = npcId;
        memberNames = names;
    }

    /** The font rectangles are not read by this build. */
    public static void setUiRects(int[] fightRect, int[] mainRect, int[] petRect, int[] summonRect,
                                  int[] manyRect, int[] layerRect) {
    }

    /** The text layout values are not read by this build. */
    public static void setTextLayout(int[] textRows, int[] petBox, int[] petOffset, int[] powerRow,
                                     int[] saveBox, int talkX, int talkOffset) {
    }

    /** texts: opened chest, "obtained", the chest's title and the locked chest's name. */
    public static void setTreasureMessages(int[] fontAdj1, int[] fontOffset1, int[] fontAdj2,
                                           int[] fontOffset2, int[] fontAdj3, String[] texts) {
        treasureTexts = texts;
    }

    /** The six slot names are the equipment slots 0 to 5 (weapon, crown, armour, shoes, ornament, charm). */
    public static void setShopStrings(String[] commands, String[] tips, String[] equip, String slot0,
                                      String slot1, String slot2, String slot3, String slot4, String slot5) {
        shopCommands = commands;
        labelTexts = tips;
        equipNames = equip;
        slotNames = new String[] {slot0, slot1, slot2, slot3, slot4, slot5};
    }

    /** Boxes in order: up, down, left, right, fire, 7, left soft key, right soft key, 9. */
    public static void setMenuHitBoxes(int[][] boxes) {
        touchUp = boxes[0];
        touchDown = boxes[1];
        touchLeft = boxes[2];
        touchRight = boxes[3];
        touchFire = boxes[4];
        touchNum7 = boxes[5];
        touchSoftLeft = boxes[6];
        touchSoftRight = boxes[7];
        touchNum9 = boxes[8];
    }

    public static void setPauseStrings(String[] strings) {
        pauseStrings = strings;
    }

    /** items: {PaymentScreen item index, name}. */
    public static void setServiceMenu(String title, String empty, String[][] items) {
        serviceTitle = title;
        serviceEmpty = empty;
        serviceItems = items;
    }

    /** The level table is not read by this build. */
    public static void setLevelTable(int[] table) {
    }
}
