/*
 * Runs a shop screen as a small state machine over commands, a buy list, a count dialog, a sell
 * list and a transient message. render draws the list for the current state and overlays the count
 * dialog or the message; select and back move between states on the fire and right soft keys, and
 * other keys go to whichever list or dialog is active. Money is LayoutConstants.amount, and items
 * move through Inventory by their string ids. The sell list is rebuilt from the bag on each
 * render, and selling indexes that last drawn list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A shop: with setItems a buying shop (购买 / 出售 / 返回 first), without it the selling screen.
 * Buying asks the count in a CountDialog; selling takes one item at half its price.
 */
public class ShopBase extends Scene {
    // screen states
    private static final int COMMANDS = 0;
    private static final int BUY = 1;
    private static final int COUNT = 2;
    private static final int SELL = 3;
    private static final int MESSAGE = 4;

    private String title;
    private int[] ids;
    /**
     * Starts on the selling list, so a shop never given setItems opens straight there with ids
     * still null.
     */
    private int state = SELL;
    // the list a message returns to, and the message
    private int listState;
    private String message;
    private MenuList menu = new MenuList(GfxUtil.palette);
    private MenuList list = new MenuList(GfxUtil.palette);
    private CountDialog dialog = new CountDialog();
    private PromptBox prompt = new PromptBox();
    private Cursor cursor = new Cursor(16774876);
    // the bag as the selling list drew it
    private Vector bagIds = new Vector();

    public ShopBase(GameContext context) {
        super(context);
    }

    /** Makes this a buying shop of the ids, titled title. */
    public final void setItems(String title, int[] ids) {
        this.title = title;
        this.ids = ids;
        this.state = COMMANDS;
    }

    private static int price(int id) {
        // An item's price is column 4 of its ItemTable row, parsed as an int.
        return Integer.parseInt(ItemTable.data[id][4]);
    }

    public void render(Graphics g) {
        if (state == COMMANDS) {
            drawFrame(g, title);
            menu.drawMenu(g, new String[] {GameConfig.shopCommands[1], GameConfig.shopCommands[2], GameConfig.shopCommands[3]});
            GfxUtil.drawSoftKeys(g, 1);
        } else if ((state == MESSAGE ? listState : state) == SELL) {
            drawSellList(g);
        } else {
            drawBuyList(g);
        }
        if (state == COUNT) {
            int id = ids[list.selectedIndex()];
            // The dialog's limit is what the money can buy but at least 1: amount 250 at price 100
            // gives 2, amount 50 gives 1, and an unaffordable total is refused in select.
            dialog.drawDialog(g, ItemTable.data[id][1], price(id), Math.max(1, LayoutConstants.amount / price(id)));
        } else if (state == MESSAGE && prompt.showMessage(message, g)) {
            prompt.reset();
            state = listState;
        }
    }

    /** Background, the title and the money. */
    private void drawFrame(Graphics g, String heading) {
        GfxUtil.drawMenuBackground(g);
        GfxUtil.drawText(g, heading, GameConfig.screenWidth >> 1, 8, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
        GfxUtil.drawText(g, GameConfig.labelTexts[21] + ":" + LayoutConstants.amount, GameConfig.descX,
                         14 + GameConfig.font.getHeight(), Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 0);
    }

    private int listTop() {
        // Sits below the title and money rows; a 16-pixel font gives 56.
        return 2 * GameConfig.font.getHeight() + 24;
    }

    private int listRows() {
        // Rows that fit above the description; with font height 16 and descY 200 that is
        // (200-56-10)/19 = 7.
        return (GameConfig.descY - listTop() - 10) / (GameConfig.font.getHeight() + 3);
    }

    private void drawBuyList(Graphics g) {
        drawFrame(g, title);
        String[] names = new String[ids.length];
        String[] prices = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            names[i] = ItemTable.data[ids[i]][1];
            prices[i] = String.valueOf(price(ids[i]));
        }
        list.drawList(g, names, prices, GameConfig.descX, listTop(), GameConfig.descWidth, listRows());
        drawDescription(g, ids[list.selectedIndex()]);
        GfxUtil.drawSoftKeys(g, 6);
    }

    /** The bag's medicines, equipment and materials at half their prices. */
    private void drawSellList(Graphics g) {
        drawFrame(g, GameConfig.labelTexts[17]);
        // Rebuilt every frame so the list follows sales at once and select indexes the same order
        // that was drawn.
        bagIds = new Vector();
        Vector counts = new Vector();
        Vector[][] lists = {Inventory.medicines, Inventory.equipment, Inventory.materials};
        for (int l = 0; l < lists.length; l++) {
            for (int i = 0; i < lists[l][0].size(); i++) {
                bagIds.addElement(lists[l][0].elementAt(i));
                counts.addElement(lists[l][1].elementAt(i));
            }
        }
        // An empty bag shows labelTexts[18] in a panel and only the back key; select ignores fire
        // while bagIds is empty.
        if (bagIds.size() == 0) {
            int h = GameConfig.font.getHeight();
            GfxUtil.drawPanel(g, GameConfig.descX, (GameConfig.screenHeight >> 1) - h, GameConfig.descWidth, h << 1, true);
            GfxUtil.drawText(g, GameConfig.labelTexts[18], GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - (h >> 1),
                             Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
            GfxUtil.drawRightSoftKey(g, 0);
            return;
        }
        int[] prices = new int[bagIds.size()];
        for (int i = 0; i < prices.length; i++) {
            // Half price rounds down: 75 sells for 37.
            prices[i] = price(Integer.parseInt((String) bagIds.elementAt(i))) / 2;
        }
        list.drawList(g, bagIds, counts, prices, GameConfig.descX, listTop(), GameConfig.descWidth, listRows());
        drawDescription(g, Integer.parseInt((String) bagIds.elementAt(list.selectedIndex())));
        GfxUtil.drawSoftKeys(g, 7);
    }

    private void drawDescription(Graphics g, int id) {
        // The description cursor only runs while a list has focus, not under the count dialog or a
        // message.
        cursor.active = state == BUY || state == SELL;
        cursor.draw(g, ItemTable.data[id][2], GameConfig.descX, GameConfig.descY, GameConfig.descWidth, GameConfig.descHeight);
    }

    private void select() {
        if (state == COMMANDS) {
            int choice = menu.selectedIndex();
            // Resets the menu, list and cursor so the next screen starts at its top.
            menu.reset();
            list.reset();
            cursor.reset();
            if (choice == 0) {
                state = BUY;
            } else if (choice == 1) {
                state = SELL;
            } else {
                context.back();
            }
        } else if (state == BUY) {
            dialog.reset();
            state = COUNT;
        } else if (state == COUNT) {
            int total = dialog.totalPrice();
            // Too little money leaves amount and the bag untouched and shows labelTexts[8]; either
            // way the message returns to the buy list.
            if (total > LayoutConstants.amount) {
                showMessage(GameConfig.labelTexts[8], BUY);
            } else {
                LayoutConstants.amount -= total;
                // Adds one item per unit of the chosen count.
                for (int i = 0; i < dialog.count; i++) {
                    Inventory.addItem(String.valueOf(ids[list.selectedIndex()]));
                }
                showMessage(GameConfig.labelTexts[11], BUY);
            }
        } else if (state == SELL && bagIds.size() > 0) {
            String id = (String) bagIds.elementAt(list.selectedIndex());
            // The money is credited before the item is removed, at half the item's price.
            LayoutConstants.amount += price(Integer.parseInt(id)) / 2;
            Inventory.remove(Inventory.listOf(id), id, false);
            showMessage(GameConfig.labelTexts[19], SELL);
        }
    }

    private void showMessage(String text, int back) {
        message = text;
        listState = back;
        state = MESSAGE;
    }

    /** Right soft key: one level back; from the top, back to the screen the shop came from. */
    private void back() {
        // COUNT drops back to the buy list; a buying shop's lists go back to its commands; from
        // commands, or from a selling-only shop where ids is null, the scene is left.
        if (state == COUNT) {
            state = BUY;
        } else if (ids != null && state != COMMANDS) {
            list.reset();
            state = COMMANDS;
        } else {
            context.back();
        }
    }

    public void onKeyPressed(int keyCode) {
        // A message takes every key until its prompt is done.
        if (state == MESSAGE) {
            prompt.handleKey(keyCode);
        } else if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keyNum5 || keyCode == GameConfig.keySoftLeft) {
            select();
        } else if (keyCode == GameConfig.keySoftRight) {
            back();
        } else if (state == COUNT) {
            dialog.handleKey(keyCode);
        } else {
            (state == COMMANDS ? menu : list).handleKey(keyCode);
            // Reset after navigation since the selection may have changed.
            cursor.reset();
        }
    }

    public void onPointerPressed(int x, int y) {
        if (state == MESSAGE) {
            prompt.handlePointer(x, y);
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchFire, true) || GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true)) {
            select();
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)) {
            back();
        } else if (state == COUNT) {
            dialog.handlePointer(x, y);
        } else {
            (state == COMMANDS ? menu : list).handlePointer(x, y);
            cursor.reset();
        }
    }
}
