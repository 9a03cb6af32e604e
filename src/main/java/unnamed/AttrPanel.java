/*
 * Draws the 属性 tab for one team member and turns its keys and touches into a change of member or a
 * return to the tab bar. It also holds static helpers that the other member tabs share. render
 * finds the member in the current slot through memberAt and draws the shared header. It then reads
 * level, experience, 体力, 内力 and the stat arrays from LayoutConstants into two columns and ends
 * with drawKeys. handleKey passes every key except the right soft key to turn, and handlePointer
 * first maps a touch to a key through touchKey. After release the menu reference is null, so
 * render and handleKey can no longer be called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 属性 tab: a team member's level, 体力, 内力, base values, derived values and 魂力.
public final class AttrPanel {
    // icon sheet other tabs clip 15x15 icons from
    public Image iconSheet;
    /**
     * The owning menu: its owner.team supplies the members, and its inSubMenu flag decides whether
     * the arrows and the left soft caption are drawn.
     */
    private MainMenu menu;
    // the team slot shown
    private int slot;

    public AttrPanel(MainMenu menu) {
        this.menu = menu;
        iconSheet = GfxUtil.loadImage("/ui/attr");
    }

    public final void render(Graphics g, int x, int y) {
        menu.drawTabBar(g, x, y);
        // memberAt maps slot 0 and 1 to the first and second member, and any other value to the
        // third.
        int m = memberAt(menu, slot);
        int ty = drawHeader(menu, g, m, x, y);
        // Each text row steps down by the font height plus 3 pixels.
        int row = GameConfig.font.getHeight() + 3;
        text(g, "等级 " + LayoutConstants.level[m], x + 28, ty);
        text(g, "经验 " + LayoutConstants.exp[m] + "/" + LayoutConstants.nextExp(LayoutConstants.level[m]), x + 118, ty);
        ty += row;
        text(g, Inventory.attrHp + " " + LayoutConstants.hp[m] + "/" + LayoutConstants.maxHp[m], x + 28, ty);
        text(g, Inventory.attrMp + " " + LayoutConstants.mp[m] + "/" + LayoutConstants.maxMp[m], x + 118, ty);
        // The extra 3 pixels leave room for the separator, which is drawn 3 pixels above the first
        // stat row.
        ty += row + 3;
        GfxUtil.drawSeparator(g, x + 22, ty - 3, 196, true);
        // The left column has six entries and the right column seven, so the last row shows only
        // the right-hand value.
        String[] left = {
            Inventory.attrPower + " " + LayoutConstants.power[m],
            Inventory.attrSpeed + " " + LayoutConstants.speed[m],
            Inventory.attrBone + " " + LayoutConstants.bone[m],
            Inventory.attrIntellect + " " + LayoutConstants.intellect[m],
            Inventory.attrStamina + " " + LayoutConstants.stamina[m],
            TalentNames.soulName + " " + LayoutConstants.starPoints[m]
        };
        String[] right = {
            Inventory.attrAttack + " " + LayoutConstants.attack[m],
            Inventory.attrDefense + " " + LayoutConstants.defense[m],
            Inventory.attrHit + " " + LayoutConstants.hitRate[m] + "%",
            Inventory.attrDodge + " " + LayoutConstants.dodgeRate[m] + "%",
            Inventory.attrCrit + " " + LayoutConstants.critRate[m] + "%",
            Inventory.attrCounter + " " + LayoutConstants.counterRate[m] + "%",
            Inventory.attrCombo + " " + LayoutConstants.comboRate[m] + "%"
        };
        // The loop runs over the longer right column; the bound check keeps the seventh row from
        // reading past the end of left.
        for (int i = 0; i < right.length; i++) {
            if (i < left.length) {
                text(g, left[i], x + 28, ty + i * row);
            }
            text(g, right[i], x + 118, ty + i * row);
        }
        drawKeys(menu, g);
    }

    private static void text(Graphics g, String s, int x, int y) {
        GfxUtil.drawText(g, s, x, y, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 0);
    }

    public final void release() {
        iconSheet = null;
        menu = null;
    }

    /**
     * The right soft key hands control back to the tab bar. Any other key goes to turn, which
     * changes the slot only for left, right, 4 and 6.
     */
    public final void handleKey(int keyCode) {
        if (keyCode == GameConfig.keySoftRight) {
            menu.inSubMenu = false;
        } else {
            slot = turn(menu, slot, keyCode);
        }
    }

    /**
     * A touch is converted to the key code of the box it falls in and is then handled exactly like
     * that key.
     */
    public final void handlePointer(int x, int y) {
        handleKey(touchKey(x, y));
    }

    public final void refreshFirst() {
        LayoutConstants.clamp(menu.owner.team.firstMember);
    }

    public final void refreshSecond() {
        LayoutConstants.clamp(menu.owner.team.secondMember);
    }

    public final void refreshThird() {
        LayoutConstants.clamp(menu.owner.team.thirdMember);
    }

    // Shared by the member tabs (属性 武技 装备 天赋).

    /** The member in team slot. */
    static int memberAt(MainMenu menu, int slot) {
        GameContext.Team team = menu.owner.team;
        return slot == 0 ? team.firstMember : slot == 1 ? team.secondMember : team.thirdMember;
    }

    /** The team slot after keyCode: left/4 and right/6 walk the team, wrapping. */
    static int turn(MainMenu menu, int slot, int keyCode) {
        // The team must have at least one member, because n is used as a modulus.
        int n = menu.owner.team.memberCount();
        if (keyCode == GameConfig.keyRight || keyCode == GameConfig.keyNum6) {
            // The slot wraps around: with n = 3, right from slot 2 gives 0.
            return (slot + 1) % n;
        }
        if (keyCode == GameConfig.keyLeft || keyCode == GameConfig.keyNum4) {
            // Adding n before subtracting keeps the dividend non-negative: with n = 3, left from
            // slot 0 gives (0 + 3 - 1) % 3 = 2.
            return (slot + n - 1) % n;
        }
        return slot;
    }

    /**
     * A key on a member's list: left/right turn to another member, starting the list anew; up/down
     * move the selection. Returns the team slot shown.
     */
    static int browse(MainMenu menu, int slot, int keyCode, MenuList list, Cursor cursor) {
        int s = turn(menu, slot, keyCode);
        // After a change of member the key is not passed to the list, so one press never both
        // switches member and moves the selection.
        if (s != slot) {
            list.reset();
            cursor.reset();
            return s;
        }
        // Moving the selection restarts the description's scroll from the top, so the new item's
        // text starts at its first line.
        if (keyCode == GameConfig.keyUp || keyCode == GameConfig.keyDown || keyCode == GameConfig.keyNum2 || keyCode == GameConfig.keyNum8) {
            cursor.reset();
        }
        list.handleKey(keyCode);
        return slot;
    }

    /** The key a touch box stands for, 0 for a touch on none. */
    static int touchKey(int x, int y) {
        // The fire box and the left soft box both mean fire. The boxes are tested in this order,
        // so where boxes overlap the first match wins.
        if (GfxUtil.hitTest(x, y, GameConfig.touchFire, true) || GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true)) {
            return GameConfig.keyFire;
        }
        if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)) {
            return GameConfig.keySoftRight;
        }
        if (GfxUtil.hitTest(x, y, GameConfig.touchLeft, true)) {
            return GameConfig.keyLeft;
        }
        if (GfxUtil.hitTest(x, y, GameConfig.touchRight, true)) {
            return GameConfig.keyRight;
        }
        if (GfxUtil.hitTest(x, y, GameConfig.touchUp, true)) {
            return GameConfig.keyUp;
        }
        if (GfxUtil.hitTest(x, y, GameConfig.touchDown, true)) {
            return GameConfig.keyDown;
        }
        return 0;
    }

    /** The member's name, with arrows while the tab is open, and the rule; returns the y below. */
    static int drawHeader(MainMenu menu, Graphics g, int member, int x, int y) {
        GfxUtil.drawText(g, GameConfig.memberNames[member], x + 120, y + 62, Graphics.TOP | Graphics.HCENTER, 0xFFFFFF, 0);
        if (menu.inSubMenu) {
            GfxUtil.drawText(g, "<", x + 60, y + 62, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 0);
            GfxUtil.drawText(g, ">", x + 180, y + 62, Graphics.TOP | Graphics.RIGHT, 0xFFFFFF, 0);
        }
        // Three 1-pixel lines in palette colours 2 to 4 form the rule at y+80 to y+82; the value
        // returned, y+86, lies just below it.
        for (int i = 0; i < 3; i++) {
            g.setColor(GfxUtil.palette[2 + i]);
            g.fillRect(18 + x, 80 + y + i, 204, 1);
        }
        return y + 86;
    }

    /** Soft key captions and the frame: 选择 only on the tab bar, 返回 always. */
    static void drawKeys(MainMenu menu, Graphics g) {
        // The 选择 caption appears only while the tab bar has focus; inside a tab only 返回 applies.
        if (!menu.inSubMenu) {
            GfxUtil.drawLeftSoftKey(g, 1);
        }
        GfxUtil.drawRightSoftKey(g, 0);
        GfxUtil.drawBorder(g, 0);
    }
}
