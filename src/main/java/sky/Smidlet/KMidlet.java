/*
 * Configures one build of the game. The constructor builds the menu canvas before it calls the
 * inherited initialize. initGame writes key codes, NPC sprite and talk tables, UI and text layout
 * arrays, shop, pause, service and about strings, feature flags and screen geometry into static
 * fields of GameConfig and related classes. Most grouped values reach GameConfig through setter
 * calls as parallel arrays, so those shared statics are the only state here. The two create
 * methods each build one canvas lazily and keep any canvas that already exists.
 */
package sky.Smidlet;

import javax.microedition.lcdui.Canvas;

import kuleGame.main.GameMidlet;

import unnamed.AboutInfo;
import unnamed.Inventory;
import unnamed.TalentNames;
import unnamed.LayoutConstants;
import unnamed.BattleText;
import unnamed.MainMenuScreen;
import unnamed.GameContext;
import unnamed.GameConfig;

public class KMidlet extends GameMidlet {
    /**
     * Creates the menu screen with tracking on before the inherited initialize runs, so the menu
     * canvas already exists during initialization.
     */
    public KMidlet() {
        createMenuCanvas(true);
        initialize();
    }

    public final void initGame() {
        // Navigation keys get negative codes, which MIDP leaves for keys with no character. The
        // numeric keys below use the Canvas KEY_NUM constants, which equal the digits' character
        // codes; for example, KEY_NUM2 is 50.
        GameConfig.keyUp    = -1;
        GameConfig.keyDown  = -2;
        GameConfig.keyLeft  = -3;
        GameConfig.keyRight = -4;
        GameConfig.keyFire  = -5;
        GameConfig.keySoftLeft  = -6;
        GameConfig.keySoftRight = -7;
        GameConfig.keyNum2 = Canvas.KEY_NUM2;
        GameConfig.keyNum4 = Canvas.KEY_NUM4;
        GameConfig.keyNum6 = Canvas.KEY_NUM6;
        GameConfig.keyNum8 = Canvas.KEY_NUM8;
        GameConfig.keyNum5 = Canvas.KEY_NUM5;
        GameConfig.keyNum9 = Canvas.KEY_NUM9;
        GameConfig.keyNum7 = Canvas.KEY_NUM7;

        // NPC data
        int[][] npcDist = {{ -8, -16, 16, 5 }, { -14, -35, 28, 10 }};
        // npcDist, shiAd, npcFoot, jiaoFoot and FRAME_OFF each hold two rows of four ints, so all
        // five tables share the same shape.
        int[][] shiAd = {{ -8, 3, 16, 5 }, { -14, 0, 28, 10 }};
        int[][] npcFoot = {{ -13, -11, 5, 14 }, { -25, -17, 10, 18 }};
        int[][] jiaoFoot = {{ 8, -11, 5, 14 }, { 15, -17, 10, 18 }};
        int[][] FRAME_OFF = {{ -9, -7, 18, 7 }, { -11, -23, 22, 22 }};
        // Each row pairs a sprite file with its image under /npc. The five rows line up with the
        // five talk names and the five TALK_ID rows.
        String[][] npcId = {
                {"/npc/100.sprite", "/npc/100.png"}, {"/npc/101.sprite",
                "/npc/101.png"},
                {"/npc/102.sprite", "/npc/102.png"}, {"/npc/103.sprite",
                "/npc/103.png"},
                {"/npc/104.sprite", "/npc/104.png"}};
        String[] NPC_TALK_STR = {"万玉", "杨瑛", "展云", "平慕灵", "武凌雪"};
        int SHI_TALK_ROW = 21;
        int[][] TALK_ID = {
                {3, 3, 3, 6, 5}, {3, 3, 3, 3, 3}, {4, 19, 18, 12, 15}, {3, 3,
                3, 3, 3}, {3, 3, 3, 3, 3}};
        GameConfig.setNpcData(npcDist, shiAd, npcFoot, jiaoFoot, FRAME_OFF,
                              npcId, NPC_TALK_STR, SHI_TALK_ROW, TALK_ID);

        // UI rectangles
        int[] FIGHT_FONT_RECT = {3, 19, 10, 3};
        int[] MAIN_FONT_RECT = {3, 29, 10, 3};
        int[] PET_FONT_RECT = {0, 22, 3, 7};
        int[] SUMMON_FONT_RECT = {13, 22, 3, 7};
        int[] MANY_DB_FONT_RECT = {0, 17, 16, 15};
        // Unlike the other rectangles, which have four values, this one carries five.
        int[] LAYER_XY_FONT_RECT = {16, 32, 4, 80, 80};
        GameConfig.setUiRects(FIGHT_FONT_RECT, MAIN_FONT_RECT, PET_FONT_RECT,
                              SUMMON_FONT_RECT, MANY_DB_FONT_RECT,
                              LAYER_XY_FONT_RECT);

        // text layout
        int[] TEXT_ROWS = {9, 29, 3};
        int[] PET_XY_BOX = {18, 43, 2, 0, 19, 18, 24};
        int[] PET_OFFSET = {-5, -23};
        int[] POWER_ROW = {20, 92, 10};
        int[] SAVE_XY_BOX = {18, 21, 3};
        int TALK_X = 200;
        int TALK_OFFSET = 10;
        GameConfig.setTextLayout(TEXT_ROWS, PET_XY_BOX, PET_OFFSET,
                                 POWER_ROW, SAVE_XY_BOX, TALK_X, TALK_OFFSET);

        // treasure messages
        int[] fontAdj1 = {24, 24, 0, 14, 24, 10};
        int[] fontOffset1 = {-3, -20};
        int[] fontAdj2 = {24, 24, 0, 14, 24, 10};
        int[] fontOffset2 = {-3, -20};
        // fontAdj1 and fontAdj2 are identical six-value arrays, while fontAdj3 has only five
        // values.
        int[] fontAdj3 = {7, 7, 3, 10, 3};
        String[] extra = {"宝箱已经开启.", "(∩_∩)获得", "宝 箱", "红木宝箱"};
        GameConfig.setTreasureMessages(fontAdj1, fontOffset1, fontAdj2,
                                       fontOffset2, fontAdj3, extra);

        // shop strings
        String[] SHOP_COMMAND = {"合成", "购买", "出售", "返回", "查看"};
        String[] SHOP_TIP = {
                "飞星手机", "全体回复", "保存进度", "好的", "不了",
                "平均等级小于10级,免费回复.", "全体回复需要", "(∩_∩)回复成功!",
                "╮(╯_╰)╭老大,您的钱貌似不够耶!", "(∩_∩)保存成功!",
                "银两,是否回复?", "(∩_∩)购买成功!", "天地石",
                "装备合成", "当前所有人物体力内力全满,无需回复.", "28",
                "4800", "<出售物品>", "<没有可出售的物品>",
                "(∩_∩)出售成功!", "需要", "银两", "是否合成", "(∩_∩)合成成功!",
                "╮(╯_╰)╭老大,您的材料貌似不够耶!", "详 细", "总价"};

        String[] EQUIP_NAME = {
                "【天地石】", "二十级装备", "三十级装备", "四十级装备", "五十级装备",
                "【绝世神器】"};

        // The six trailing strings are equipment category names, passed apart from the three
        // arrays.
        GameConfig.setShopStrings(SHOP_COMMAND, SHOP_TIP, EQUIP_NAME, "武器", "头冠", "防具",
                                  "鞋子", "饰品", "法器");

        // menu hit boxes
        int[][] menuHits = {
                {58, 283, 37, 17}, {58, 302, 37, 17}, {
                19, 294, 37, 17}, {97, 294, 37, 17}, {
                144, 290, 31, 28}, {175, 290, 31, 28},
                {1, 272, 37, 17}, {202, 272, 37, 17}, {
                206, 290, 31, 28}};
        // Nine entries of four ints each are registered in one call.
        GameConfig.setMenuHitBoxes(menuHits);

        // stat names
        LayoutConstants.SLOT_WIDTH = 35;
        LayoutConstants.SLOT_HEIGHT = 70;
        TalentNames.soulName = "魂力";
        TalentNames.innateName = "天赋";

        Inventory.attrHp = "体力";
        Inventory.attrMp = "内力";
        Inventory.attrAttack = "攻击";
        Inventory.attrDefense = "防御";
        Inventory.attrHit = "命中";
        Inventory.attrDodge = "闪避";
        Inventory.attrCrit = "致命";
        Inventory.attrCounter = "反击";
        Inventory.attrCombo = "连击";
        Inventory.attrPower = "力道";
        Inventory.attrSpeed = "速度";
        Inventory.attrBone = "根骨";
        Inventory.attrIntellect = "智力";
        Inventory.attrStamina = "体能";

        // Only slots 0 to 2 are written, so the existing battleTexts array must have at least
        // three elements.
        BattleText.battleTexts[0] = "回合.";
        BattleText.battleTexts[1] = "%伤害.";
        BattleText.battleTexts[2] = "人的负面状态.";
        BattleText.textLimit = 15;

        // pause strings
        String[] PAUSE_MESSAGES = {"<暂 停>", "<游戏暂停>", "按任意键恢复"};
        GameConfig.setPauseStrings(PAUSE_MESSAGES);

        // service menu
        GameConfig.setServiceMenu("<服务>",
                                  "当前无服务.",
                                  new String[][] {
                {"5", "双倍经验"}, {"0", "兑换银两"},
                {"1", "*乾坤丸*"},
                {"2", "飞星机车"}
        });

        // The table has four slots but only the first three are assigned, so the last slot keeps
        // Java's default of 0.
        int[] levelTable = new int[4];
        levelTable[0] = 4;
        levelTable[1] = 6;
        levelTable[2] = 3;
        GameConfig.setLevelTable(levelTable);
        GameConfig.menuTimeout = 47;
        AboutInfo.publisherInfo =
                "发行商：*<云海互娱>*开发商：*<飞星工作室>*客服电话：*010-00000000*客服邮箱：*service@feixing.example";
        // The first row holds three section titles and the second row holds their three bodies in
        // the same order.
        AboutInfo.setSections(new String[][] {{"游戏简介", "使用规则", "操作说明"},
                                              {"少年万玉在一次火器试验中无意炸开了一座宋朝的墓穴，结识了善良貌美的幽魂杨瑛，可却使恶灵完颜康逃入阳间。从此，万玉在这乱世之中开始经历一个个跌宕起伏的冒险故事。然而等待他的竟是……",
                                               "玩家需要操作主角，寻找到关键人物并与之互动。同时击退各种敌人的挑战，推进剧情发展，最终通关。",
                                               "上键/2键：上移*下键/8键：下移*左键/4键：左移*右键/6键：右移*中心键/5键：确认*数字7键：地图*数字9键：飞星机车*左软键：属性选单*右软键：服务选单"}
        });
        // Four volume labels are handed to the inherited setter.
        setVolumeNames(new String[] {"关", "小", "中", "大"});

        GameConfig.smsTimeout = 150;
        GameConfig.smsSendCode = "yqrms";
        GameConfig.smsCancelCode = "yqsms";

        GameConfig.soundEnabled = false;
        GameConfig.vibrateEnabled = false;
        GameConfig.showFps = false;
        GameConfig.difficulty = 1;
        // Takes the value defaultIndex holds when initGame runs.
        GameConfig.currentIndex = GameConfig.defaultIndex;
        GameConfig.fullScreen = false;
        GameConfig.hasShop = true;//商店开关
        GameConfig.hasNpcMenu = true;
        GameConfig.hasSkills = true;
        GameConfig.debugMode = false;//调试模式。
        //===================================================Sprite
        //设置sprite帧的长和宽,
        GameConfig.boxWidth = 32;
        GameConfig.boxHeight = 45;
        //===================================================Screen
        GameConfig.screenWidth = 240;
        GameConfig.screenHeight = 320;
        GameConfig.originX = 0;
        GameConfig.originY = 0;
        GameConfig.titleX = GameConfig.originX + 23; //标题文字x偏移x位置
        // pauseIcon must already be loaded here, or getHeight fails. With an icon height of 20,
        // the result is 0 + 320 - 25 - (23 * 2 + 6) - 10 = 233.
        GameConfig.bottomY = GameConfig.originY //底栏文字y偏移y位置
                  + GameConfig.screenHeight - (GameConfig.pauseIcon.getHeight() + 5) //减去暂停Icon高
                  - ((GameConfig.pauseIcon.getHeight() + 3) * 2 + 6) - 10;
        // The panel and label positions are fixed pixel values for the 240 by 320 screen set
        // above.
        GameConfig.panelX = 194; //信息面板的x
        GameConfig.panelGap = 2; //面板间的空隙
        GameConfig.panelPad = 18;
        GameConfig.labelY = 59;
        GameConfig.labelX = 204;
        GameConfig.labelW = 220;
    }

    /**
     * Builds MainMenuScreen only when no menu canvas exists. A repeated call prints the stack
     * trace of a locally thrown exception and leaves the current canvas in place.
     */
    public final void createMenuCanvas(boolean track) {
        if (menuCanvas != null) {
            try {
                throw new Exception("MENU加载出错！！！");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (menuCanvas == null) {
            menuCanvas = new MainMenuScreen(this, track);
        }
    }

    /**
     * Does the same for the main game canvas: it creates GameContext only when mainCanvas is null,
     * and otherwise only prints a stack trace.
     */
    public final void createMainCanvas(boolean track) {
        if (mainCanvas != null) {
            try {
                throw new Exception("MAIN加载出错！！！");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (mainCanvas == null) {
            mainCanvas = new GameContext(this, track);
        }
    }
}
