/*
 * Lists the martial arts of one team member's group with each art's state, and lets the fire keys
 * learn the selected one by spending the member's starPoints. Arts come from MartialArtTable rows
 * whose column 4 equals the member index; column 1 is the skill id, column 2 the prerequisite
 * skill id, column 3 the cost. A refusal sets message, which render shows in a prompt and clears
 * when done; while it is set, keys and touches go only to the prompt.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 天赋 tab: a team member's arts from MartialArtTable; fire learns the selected one for 魂力.
public final class TalentPanel {
    private MainMenu menu;
    private MenuList list;
    private Cursor cursor;
    private PromptBox prompt;
    // the team slot shown
    private int slot;
    // the refusal shown in the prompt, null for none
    String message;

    public TalentPanel(MainMenu menu) {
        this.menu = menu;
        list = new MenuList(GfxUtil.palette);
        cursor = new Cursor(16774876);
        prompt = new PromptBox();
    }

    /** The MartialArtTable rows of member's group (column 4). */
    private static int[] arts(int member) {
        String group = String.valueOf(member);
        // Two passes, count then fill, so the array is exactly sized; member 2 gets every row
        // whose column 4 is "2", in table order.
        int n = 0;
        for (int i = 0; i < MartialArtTable.techniques.length; i++) {
            if (MartialArtTable.techniques[i][4].equals(group)) {
                n++;
            }
        }
        int[] rows = new int[n];
        n = 0;
        for (int i = 0; i < MartialArtTable.techniques.length; i++) {
            if (MartialArtTable.techniques[i][4].equals(group)) {
                rows[n++] = i;
            }
        }
        return rows;
    }

    public final void render(Graphics g, int x, int y) {
        menu.drawTabBar(g, x, y);
        int m = AttrPanel.memberAt(menu, slot);
        int top = AttrPanel.drawHeader(menu, g, m, x, y);
        int[] rows = arts(m);
        String[] names = new String[rows.length];
        String[] states = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            String[] art = MartialArtTable.techniques[rows[i]];
            names[i] = art[0];
            // Known arts read 已领悟; others show their cost followed by TalentNames.soulName.
            states[i] = BattleText.knows(m, Integer.parseInt(art[1])) ? "已领悟" : art[3] + TalentNames.soulName;
        }
        list.drawList(g, names, states, x + 23, top, 194, (GameConfig.descY - top - 10) / (GameConfig.font.getHeight() + 3));
        String[] art = MartialArtTable.techniques[rows[list.selectedIndex()]];
        // The description cursor pauses while a refusal is on screen.
        cursor.active = menu.inSubMenu && message == null;
        // The description ends with the prerequisite skill's name from BattleText.skills.
        cursor.draw(g, BattleText.describeSkill(Integer.parseInt(art[1])) + "/前置武技<"
                    + BattleText.skills[Integer.parseInt(art[2])][1] + ">",
                    GameConfig.descX, GameConfig.descY, GameConfig.descWidth, GameConfig.descHeight);
        AttrPanel.drawKeys(menu, g);
        if (message != null && prompt.showMessage(message, g)) {
            prompt.reset();
            message = null;
        }
    }

    /** Learns the selected art, or says why not and changes nothing. */
    private void learn() {
        int m = AttrPanel.memberAt(menu, slot);
        String[] art = MartialArtTable.techniques[arts(m)[list.selectedIndex()]];
        int id = Integer.parseInt(art[1]);
        int before = Integer.parseInt(art[2]);
        int cost = Integer.parseInt(art[3]);
        // An art already known does nothing and shows no message.
        if (BattleText.knows(m, id)) {
            return;
        }
        if (!BattleText.knows(m, before)) {
            message = "需先领悟<" + BattleText.skills[before][1] + ">";
        } else if (LayoutConstants.starPoints[m] < cost) {
            message = GameConfig.memberNames[m] + TalentNames.soulName + "不够!";
        } else {
            // Points are spent only on success: cost 30 from 50 leaves 20.
            LayoutConstants.starPoints[m] -= cost;
            BattleText.learnSkill(m, id);
        }
    }

    public final void release() {
        menu = null;
        list = null;
        cursor = null;
        prompt = null;
        message = null;
    }

    public final void handleKey(int keyCode) {
        if (message != null) {
            prompt.handleKey(keyCode);
            return;
        }
        if (keyCode == GameConfig.keySoftRight) {
            menu.inSubMenu = false;
            return;
        }
        if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keyNum5 || keyCode == GameConfig.keySoftLeft) {
            learn();
            return;
        }
        // Any other key moves through slots or the list via AttrPanel.browse, which returns the
        // slot now shown.
        slot = AttrPanel.browse(menu, slot, keyCode, list, cursor);
    }

    public final void handlePointer(int x, int y) {
        if (message != null) {
            prompt.handlePointer(x, y);
            return;
        }
        int key = AttrPanel.touchKey(x, y);
        if (key != 0) {
            handleKey(key);
        } else {
            list.handlePointer(x, y);
        }
    }

    public final void handleKeyRelease(int keyCode) {
    }

    public final void handlePointerDrag(int x, int y) {
    }
}
