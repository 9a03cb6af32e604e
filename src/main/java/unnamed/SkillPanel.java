/*
 * Draws one team member's learned skills from BattleText.learned as a list with costs, and the
 * selected skill's description underneath. The slot is turned into a member by AttrPanel.memberAt,
 * and AttrPanel.browse moves between slots and list entries; the right soft key hands focus back
 * to the main menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// 武技 tab: a team member's learned skills, the selected one described below the list.
public final class SkillPanel {
    private MainMenu menu;
    private MenuList list;
    private Cursor cursor;
    // the team slot shown
    private int slot;

    public SkillPanel(MainMenu menu) {
        this.menu = menu;
        list = new MenuList(GfxUtil.palette);
        cursor = new Cursor(16774876);
    }

    public final void render(Graphics g, int x, int y) {
        menu.drawTabBar(g, x, y);
        int m = AttrPanel.memberAt(menu, slot);
        int top = AttrPanel.drawHeader(menu, g, m, x, y);
        Vector ids = BattleText.learned[m];
        String[] names = new String[ids.size()];
        String[] costs = new String[ids.size()];
        for (int i = 0; i < names.length; i++) {
            String[] skill = BattleText.skills[((Integer) ids.elementAt(i)).intValue()];
            names[i] = skill[1];
            // A cost of "0" marks a passive skill; any other cost shows after Inventory.attrMp,
            // e.g. "12" becomes attrMp + "12".
            costs[i] = skill[2].equals("0") ? "被动" : Inventory.attrMp + skill[2];
        }
        list.drawList(g, names, costs, x + 23, top, 194, (GameConfig.descY - top - 10) / (GameConfig.font.getHeight() + 3));
        // The description cursor only runs while the main menu has passed focus to this tab.
        cursor.active = menu.inSubMenu;
        cursor.draw(g, BattleText.describeSkill(((Integer) ids.elementAt(list.selectedIndex())).intValue()),
                    GameConfig.descX, GameConfig.descY, GameConfig.descWidth, GameConfig.descHeight);
        AttrPanel.drawKeys(menu, g);
    }

    public final void release() {
        menu = null;
        list = null;
        cursor = null;
    }

    public final void handleKey(int keyCode) {
        if (keyCode == GameConfig.keySoftRight) {
            menu.inSubMenu = false;
            return;
        }
        slot = AttrPanel.browse(menu, slot, keyCode, list, cursor);
    }

    public final void handlePointer(int x, int y) {
        int key = AttrPanel.touchKey(x, y);
        // A touch on a key area acts as that key; anything else goes to the list.
        if (key != 0) {
            handleKey(key);
        } else {
            list.handlePointer(x, y);
        }
    }
}
