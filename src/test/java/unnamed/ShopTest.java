package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class ShopTest {
    private GameContext ctx;

    @Before
    public void newGame() {
        ctx = Emulator.newGame();
    }

    private void keys(int... codes) {
        for (int i = 0; i < codes.length; i++) {
            ctx.keyPressed(codes[i]);
            // a screen acts on the key in one frame and draws its new page in the next
            Emulator.frame(ctx);
            Emulator.frame(ctx);
        }
    }

    /** Enters the medicine shop the way the map does. */
    private void enterShop(int money) {
        LayoutConstants.amount = money;
        ctx.currentMap.lockMode = 3;
        ctx.enter(ctx.shopScreen);
        Emulator.frame(ctx);
    }

    private int count(java.util.Vector[] list, String id) {
        int i = list[0].indexOf(id);
        return i < 0 ? 0 : ((Integer) list[1].elementAt(i)).intValue();
    }

    @Test
    public void buyingThreeTakesThreeTimesThePrice() {
        enterShop(1000);
        // 购买, the second item (回气散, 60), count 1 -> 3, confirm, dismiss the message
        keys(GameConfig.keyFire, GameConfig.keyDown, GameConfig.keyFire, GameConfig.keyRight, GameConfig.keyRight,
             GameConfig.keyFire, GameConfig.keyFire);
        assertEquals(1000 - 3 * 60, LayoutConstants.amount);
        assertEquals(3, count(Inventory.medicines, "1"));
        // back from the list, back from the top: the screen the shop came from
        keys(GameConfig.keySoftRight, GameConfig.keySoftRight);
        assertEquals(ctx.newGameScreen, ctx.nextScreen);
    }

    /** The width of the count dialog's box, drawn for title on a blank screen. */
    private static int dialogWidth(String title) {
        Image image = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
        new CountDialog().drawDialog(image.getGraphics(), title, 60, 9);
        int[] row = new int[GameConfig.screenWidth];
        // the row just below the box's top edge
        int y = (GameConfig.screenHeight >> 1) - ((GameConfig.font.getHeight() + 3) * 4 + 6 >> 1) + 1;
        image.getRGB(row, 0, row.length, 0, y, row.length, 1);
        int width = 0;
        for (int x = 0; x < row.length; x++) {
            if (row[x] != row[0]) {
                width++;
            }
        }
        return width;
    }

    @Test
    public void countDialogFitsItsWiderLine() {
        // both titles are narrower than the price line, which sets the width
        assertEquals(dialogWidth("剑"), dialogWidth("青铜剑"));
    }

    @Test
    public void tooLittleMoneyBuysNothing() {
        enterShop(49);
        keys(GameConfig.keyFire, GameConfig.keyFire, GameConfig.keyFire);
        assertEquals(49, LayoutConstants.amount);
        assertEquals(0, Inventory.medicines[0].size());
    }

    @Test
    public void sellingOneGivesHalfItsPrice() {
        Inventory.addItem("30");
        Inventory.addItem("30");
        LayoutConstants.amount = 0;
        ctx.enter(ctx.itemScreen);
        Emulator.frame(ctx);
        keys(GameConfig.keyFire);
        assertEquals(250, LayoutConstants.amount);
        assertEquals(1, count(Inventory.equipment, "30"));
    }

    @Test
    public void emptySellingScreenSellsNothingAndGoesBack() {
        LayoutConstants.amount = 0;
        ctx.enter(ctx.itemScreen);
        Emulator.frame(ctx);
        keys(GameConfig.keyFire);
        assertEquals(0, LayoutConstants.amount);
        keys(GameConfig.keySoftRight);
        assertEquals(ctx.newGameScreen, ctx.nextScreen);
    }

    /** The 物品 tab of the in-game menu, opened. */
    private void openItemTab() {
        ctx.currentScreen = ctx.menuScreen;
        ctx.menu.tabIndex = 3;
        keys(GameConfig.keyFire);
    }

    @Test
    public void usingAMedicineRaisesHpAndTakesOne() {
        Inventory.addItem("0");
        Inventory.addItem("0");
        int member = ctx.team.firstMember;
        LayoutConstants.maxHp[member] = 1000;
        LayoutConstants.hp[member] = 10;
        openItemTab();
        // the medicine's action menu (查看 使用 丢弃 返回): 使用, then the first member
        keys(GameConfig.keyFire, GameConfig.keyDown, GameConfig.keyFire, GameConfig.keyFire);
        assertEquals(110, LayoutConstants.hp[member]);
        assertEquals(1, count(Inventory.medicines, "0"));
        // 体力 stops at its maximum
        Inventory.addItem("15");
        Inventory.useItem(member, 15);
        assertEquals(1000, LayoutConstants.hp[member]);
    }

    @Test
    public void discardRemovesTheWholeEntry() {
        Inventory.addItem("0");
        Inventory.addItem("0");
        openItemTab();
        // the action menu: 查看 使用 丢弃 返回
        keys(GameConfig.keyFire, GameConfig.keyDown, GameConfig.keyDown, GameConfig.keyFire);
        assertEquals(0, Inventory.medicines[0].size());
    }
}
