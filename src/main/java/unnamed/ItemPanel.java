/*
 * Shows the worn equipment of the team member at `slot` and lets the player change it. `render`
 * draws one of two lists: normally the six worn slots, and while `choosing` the bag items whose
 * `ItemTable` column 5 names the selected slot. `handleKey` moves between the two lists. `equip`
 * takes the chosen id out of `Inventory.equipment`, returns the replaced id to the bag, swaps the
 * stat bonuses and clamps hp/mp. While a message is set, keys and touches go only to the
 * `PromptBox` until `render` sees it dismissed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// 装备 tab: a team member's six equipment slots; fire on a slot lists the bag's equipment for it,
// and choosing one wears it, the replaced one going back to the bag.
public final class ItemPanel {
    private MainMenu menu;
    private MenuList slotList;
    private MenuList choiceList;
    private Cursor cursor;
    private PromptBox prompt;
    // the team slot shown
    private int slot;
    // true while the bag's equipment for the selected slot is listed
    private boolean choosing;
    // the message shown in the prompt, null for none
    private String message;

    public ItemPanel(MainMenu menu) {
        this.menu = menu;
        slotList = new MenuList(GfxUtil.palette);
        choiceList = new MenuList(GfxUtil.palette);
        cursor = new Cursor(16774876);
        prompt = new PromptBox();
    }

    /** The ids in the bag's equipment worn in equipment slot part. */
    private static Vector choices(int part) {
        Vector ids = new Vector();
        for (int i = 0; i < Inventory.equipment[0].size(); i++) {
            String id = Inventory.equipment[0].elementAt(i).toString();
            if (ItemTable.data[Integer.parseInt(id)][5].equals(String.valueOf(part))) {
                ids.addElement(id);
            }
        }
        return ids;
    }

    /** The name of the value an item in equipment slot part raises. */
    private static String bonusName(int part) {
        // Parts 1 and 2 both name defense, matching `applyBonus`, where every part up to 2 goes to
        // defense; a part outside 0..5 throws.
        String[] names = {Inventory.attrAttack, Inventory.attrDefense, Inventory.attrDefense,
                          Inventory.attrDodge, Inventory.attrHp, Inventory.attrMp};
        return names[part];
    }

    /** Adds an item's bonus times sign to the value equipment slot part raises. */
    private static void applyBonus(int member, int part, int id, int sign) {
        // Column 6 holds the bonus as text. A sign of -1 undoes it: removing an item with "8" from
        // part 3 lowers `dodgeRate` by 8.
        int bonus = sign * Integer.parseInt(ItemTable.data[id][6]);
        if (part == 0) {
            LayoutConstants.attack[member] += bonus;
        } else if (part <= 2) {
            LayoutConstants.defense[member] += bonus;
        } else if (part == 3) {
            LayoutConstants.dodgeRate[member] += bonus;
        } else if (part == 4) {
            LayoutConstants.maxHp[member] += bonus;
        } else {
            LayoutConstants.maxMp[member] += bonus;
        }
    }

    /** Wears item id in slot part, taking it from the bag and putting the replaced one back. */
    private static void equip(int member, int part, String id) {
        // -1 means the slot is empty, so there is nothing to return to the bag and no bonus to
        // take back.
        int old = LayoutConstants.equipped[member][part];
        Inventory.remove(Inventory.equipment, id, false);
        if (old >= 0) {
            Inventory.addItem(String.valueOf(old));
            applyBonus(member, part, old, -1);
        }
        LayoutConstants.equipped[member][part] = Integer.parseInt(id);
        applyBonus(member, part, Integer.parseInt(id), 1);
        // Taking off the old bonus can lower `maxHp` or `maxMp` below the current value. For
        // example, `maxHp` 300 and hp 300, with an old +50 replaced by a new +20, gives `maxHp`
        // 270, and clamp brings hp down to 270.
        LayoutConstants.clamp(member);
    }

    public final void render(Graphics g, int x, int y) {
        menu.drawTabBar(g, x, y);
        int m = AttrPanel.memberAt(menu, slot);
        int top = AttrPanel.drawHeader(menu, g, m, x, y);
        // Counts the rows that fit between the header and the description box, leaving a 10 px
        // margin, at the same row height `MenuList` uses. With `descY` 200, top 60 and a 12 px
        // font: (200-60-10)/15 gives 8 rows.
        int rows = (GameConfig.descY - top - 10) / (GameConfig.font.getHeight() + 3);
        String text;
        if (choosing) {
            int part = slotList.selectedIndex();
            Vector ids = choices(part);
            String[] names = new String[ids.size()];
            String[] bonuses = new String[ids.size()];
            for (int i = 0; i < names.length; i++) {
                String[] item = ItemTable.data[Integer.parseInt(ids.elementAt(i).toString())];
                names[i] = item[1];
                bonuses[i] = bonusName(part) + "+" + item[6];
            }
            choiceList.drawList(g, names, bonuses, x + 23, top, 194, rows);
            // Read after `drawList`, because `selectedIndex` is clamped to the list that was just
            // drawn.
            text = ItemTable.data[Integer.parseInt(ids.elementAt(choiceList.selectedIndex()).toString())][2];
        } else {
            String[] worn = new String[6];
            for (int i = 0; i < 6; i++) {
                int id = LayoutConstants.equipped[m][i];
                worn[i] = id < 0 ? "无" : ItemTable.data[id][1];
            }
            slotList.drawList(g, GameConfig.slotNames, worn, x + 23, top, 194, rows);
            // The slot list always has six entries, so this index is within `equipped[m]`.
            int id = LayoutConstants.equipped[m][slotList.selectedIndex()];
            text = id < 0 ? "未装备" : ItemTable.data[id][2];
        }
        // The description cursor only runs while the sub-menu has focus and no message covers it.
        cursor.active = menu.inSubMenu && message == null;
        cursor.draw(g, text, GameConfig.descX, GameConfig.descY, GameConfig.descWidth, GameConfig.descHeight);
        AttrPanel.drawKeys(menu, g);
        // Once a key or touch has dismissed the prompt, `showMessage` returns true. The prompt is
        // then reset for the next message and message is cleared, so input goes back to the lists.
        if (message != null && prompt.showMessage(message, g)) {
            prompt.reset();
            message = null;
        }
    }

    /**
     * Drops every reference; the panel cannot be drawn or given keys afterwards.
     */
    public final void release() {
        menu = null;
        slotList = null;
        choiceList = null;
        cursor = null;
        prompt = null;
        message = null;
    }

    public final void handleKey(int keyCode) {
        if (message != null) {
            prompt.handleKey(keyCode);
            return;
        }
        boolean fire = keyCode == GameConfig.keyFire || keyCode == GameConfig.keyNum5 || keyCode == GameConfig.keySoftLeft;
        boolean upDown = keyCode == GameConfig.keyUp || keyCode == GameConfig.keyDown || keyCode == GameConfig.keyNum2 || keyCode == GameConfig.keyNum8;
        int part = slotList.selectedIndex();
        if (choosing) {
            if (fire) {
                // `choices` is rebuilt from the bag in the same order `render` used, so the
                // selected row gives the id that was shown.
                equip(AttrPanel.memberAt(menu, slot), part, choices(part).elementAt(choiceList.selectedIndex()).toString());
            }
            // Fire (after equipping) and right soft both leave the choice list. It is reset so the
            // next choice starts at its first row.
            if (fire || keyCode == GameConfig.keySoftRight) {
                choosing = false;
                choiceList.reset();
                cursor.reset();
                return;
            }
            // Up/down changes the selection and so the description text, and the cursor is
            // restarted for that text.
            if (upDown) {
                cursor.reset();
            }
            choiceList.handleKey(keyCode);
            return;
        }
        // Right soft here hands focus back from the sub-menu.
        if (keyCode == GameConfig.keySoftRight) {
            menu.inSubMenu = false;
            return;
        }
        if (fire) {
            // An empty choice list is never entered; a message naming the slot is shown instead.
            if (choices(part).size() == 0) {
                message = "背包中没有可换的" + GameConfig.slotNames[part];
            } else {
                choosing = true;
                cursor.reset();
            }
            return;
        }
        // `turn` gives another team slot for a turning key. When it changes, both lists restart,
        // and the return keeps the key from also reaching `slotList`.
        int s = AttrPanel.turn(menu, slot, keyCode);
        if (s != slot) {
            slot = s;
            slotList.reset();
            cursor.reset();
            return;
        }
        if (upDown) {
            cursor.reset();
        }
        slotList.handleKey(keyCode);
    }

    public final void handlePointer(int x, int y) {
        if (message != null) {
            prompt.handlePointer(x, y);
            return;
        }
        // Touches on the key areas act as those keys; any other touch goes to whichever list is
        // showing.
        int key = AttrPanel.touchKey(x, y);
        if (key != 0) {
            handleKey(key);
        } else if (choosing) {
            choiceList.handlePointer(x, y);
        } else {
            slotList.handlePointer(x, y);
        }
    }

    /**
     * Key releases and drags do nothing on this tab.
     */
    public final void handleKeyRelease(int keyCode) {
    }

    public final void handlePointerDrag(int x, int y) {
    }
}
