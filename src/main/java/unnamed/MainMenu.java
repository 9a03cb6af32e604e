/*
 * Runs a seven-tab in-game menu in which tabIndex picks the sub-panel that render draws and that
 * receives input once the menu is entered. While inSubMenu is false, key and pointer presses move
 * the tab with wrap-around, enter the selected panel, or switch the owner's current screen. While
 * it is true, presses, key releases and drags go to the current tab's panel, and the blinking
 * pointer is hidden. drawTabBar, drawNameTag and drawHint draw from image strips at caller-given
 * coordinates and are not called within this class. release nulls every panel and image, so it
 * must come after the last render or input call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// --------------------------------------------------------------------------
// MainMenu - Main game menu panel
// Contains all sub-panels (attr, skill, item, equip, etc.)
// --------------------------------------------------------------------------
public final class MainMenu {

    // --------------------------------------------------------------
    // Sub-panels
    // --------------------------------------------------------------
    public AttrPanel      attrPanel;        // attribute panel
    public SkillPanel     skillPanel;   // skill panel
    /**
     * Tab 3 uses the ItemMenu type and tab 2 the ItemPanel type, as the switch statements show.
     */
    public ItemMenu       itemPanel;       // item panel
    public ItemPanel      equipPanel;        // equipment panel
    public TalentPanel    talentPanel;      // 天赋 panel
    /**
     * Declared as DataTableBase but built as StarDataLoader, and reached through draw, onKey,
     * onPointer, onRelease and onDrag.
     */
    public DataTableBase  starPanel;        // 星盘 panel
    public ArchiveMenu systemPanel;  // 系统 panel

    // --------------------------------------------------------------
    // Resources
    // --------------------------------------------------------------
    public GameContext owner;          // owning game context

    //image resources
    public Image iconImage;          // 图标
    /**
     * Drawn under the current tab by render only while no panel is entered.
     */
    public Image pointerImage;          // 手形指针
    /**
     * Vertical strip of 13 px rows, which drawHint reads.
     */
    public Image wordImage;          // 字
    public Image numImage;          // 数字
    public Image num2Image;

    /**
     * Vertical strip of 13 px rows, which drawNameTag reads.
     */
    public Image nameImage;

    // slot sprites
    public Sprite slot1Menu;
    public Sprite slot2Menu;
    public Sprite slot3Menu;

    /**
     * Index matches tabIndex, so 2 is equipment and 3 is items, the same order as the render
     * switch.
     */
    public String[] tabNames;   //页名数组

    //控制类字段
    public boolean blinkFlag;        // 闪烁标志 true: 递增；false: 递减
    /**
     * Runs between -2 and 2 while no panel is entered, and is held at 0 inside a panel.
     */
    public int blinkOffset;        // 指针闪烁偏移量
    /**
     * Kept in 0..6 by the wrap checks in handleKey and handlePointer. The switches have no
     * default, so any other value would draw and forward nothing.
     */
    public int tabIndex;     // 标签索引
    /**
     * Set to true by the confirm inputs here; nothing in this class sets it back to false.
     */
    public boolean inSubMenu;

    //************************显示方法******************************

    /**
     * 画菜单名字
     */
    public final void drawNameTag(final Graphics g, final int x, final int y, final int i) {
        // The clip is a 37 x 13 window starting at x - 19, roughly centered on x to suit anchor 17
        // (TOP|HCENTER). Shifting the image up by i * 13 shows row i, so i = 2 draws the strip 26
        // px higher.
        g.setClip(x - 19, y, 37, 13);
        g.drawImage(nameImage, x, y - (i * 13), 17);
        // Restores the full-screen clip so later drawing is not confined to the tag.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    //*****************************构造器****************************

    public MainMenu(final GameContext context) {
        tabNames =
                new String[]{
                        "属 性",
                        "武 技",
                        "装 备",
                        "物 品",
                        "天 赋",
                        "星 盘",
                        "系 统"
                };
        owner = context;
        attrPanel = new AttrPanel(this);
        skillPanel = new SkillPanel(this);
        itemPanel = new ItemMenu(this);
        equipPanel = new ItemPanel(this);
        starPanel = new StarDataLoader(this);
        talentPanel = new TalentPanel(this);
        systemPanel = new SystemPanelImpl(this);
        iconImage = GfxUtil.loadImage("/ui/icon");
        pointerImage = GfxUtil.loadImage("/ui/shou");
        nameImage = GfxUtil.loadImage("/ui/name");
        wordImage = GfxUtil.loadImage("/ui/word");
        numImage = GfxUtil.loadImage("/ui/num");
        num2Image = GfxUtil.loadImage("/ui/num2");


        // The slot fields are still null here, so only the asset check decides. A missing asset
        // leaves that slot null, which release allows for.
        if ((owner.assets.slotSprite1 != null) && (slot1Menu == null)) {
            slot1Menu = new Sprite(owner.assets.slotSprite1);
            slot1Menu.setAction(7);
            slot1Menu.loop = true;
        }
        if ((owner.assets.slotSprite2 != null) && (slot2Menu == null)) {
            slot2Menu = new Sprite(owner.assets.slotSprite2);
            slot2Menu.setAction(7);
            slot2Menu.loop = true;
        }
        if ((owner.assets.slotSprite3 != null) && (slot3Menu == null)) {
            slot3Menu = new Sprite(owner.assets.slotSprite3);
            slot3Menu.setAction(7);
            slot3Menu.loop = true;
        }
    }

    //********************渲染方法****************************

    /**
     * 菜单绘制
     */
    public final void render(final Graphics g) {
        // The origin offsets move the whole menu and are passed unchanged to every sub-panel.
        final int x = GameConfig.originX;
        final int y = GameConfig.originY;

        // Entering a panel resets the bob to 0 and rising, so it restarts from the same phase when
        // tabs are shown again.
        if (inSubMenu) {
            blinkOffset = 0;
            blinkFlag = true;
        } else {
            // Outside a panel the offset steps once per call: 0, 1, 2, then 1, 0, -1, -2, then
            // back up, an 8-call cycle.
            if (blinkFlag) {
                if (++blinkOffset == 2) {
                    blinkFlag = false;
                }
            } else {
                if (--blinkOffset == -2) {
                    blinkFlag = true;
                }
            }
        }

        //子面板绘制
        switch (tabIndex) {
            // Panels render whether or not inSubMenu is set, so the current tab's content stays
            // visible while tabs are browsed.
            case 0:
                attrPanel.render(g, x, y);
                break;
            case 1:
                skillPanel.render(g, x, y);
                break;
            case 2:
                equipPanel.render(g, x, y);
                break;
            case 3:
                itemPanel.render(g, x, y);
                break;
            case 4:
                talentPanel.render(g, x, y);
                break;
            case 5:
                // The star panel is drawn through draw rather than render.
                starPanel.draw(g, x, y);
                break;
            case 6:
                systemPanel.render(g, x, y);
                break;
        }

        if (!inSubMenu) {
            // The pointer sits under the current tab, with tabs 27 pixels apart. Tab 3, for
            // example, is at x = 38 + 81 + originX. Anchor 20 is TOP|LEFT.
            g.drawImage(pointerImage, 38 + (tabIndex * 27) + GameConfig.originX, 52 + blinkOffset + GameConfig.originY, 20);
        }
    }

    /**
     * 绘制标签条
     */
    public final void drawTabBar(final Graphics g, final int x, final int y) {
        //菜单背景
        GfxUtil.drawMenuBackground(g);

        // Seven cell backgrounds are drawn 27 px apart. Clip and image move together, so every
        // cell shows the same 28 x 15 area of iconImage from column 48, row 6 (17 - (-31) and 43 -
        // 37).
        for (int i = 0; i < 7; i++) {
            g.setClip(17 + (i * 27) + x, y + 43, 28, 15);
            g.drawImage(iconImage, -31 + (i * 27) + x, 37 + y, 20);
        }

        // Seven tab glyphs follow, each clipped at y + 45 with the image at y + 24, so all use
        // image rows 21 to 33 and the x gap picks the column. The second, for example, clips at 52
        // with the image at 18, showing columns 34 to 45.
        g.setClip(25 + x, 45 + y, 12, 13);
        g.drawImage(iconImage, 25 + x, 24 + y, 20);

        g.setClip(52 + x, 45 + y, 12, 13);
        g.drawImage(iconImage, 18 + x, 24 + y, 20);

        g.setClip(79 + x, 45 + y, 12, 13);
        g.drawImage(iconImage, -3 + x, 24 + y, 20);

        // This glyph is 10 px wide instead of 12.
        g.setClip(107 + x, 45 + y, 10, 13);
        g.drawImage(iconImage, 95 + x, 24 + y, 20);

        g.setClip(133 + x, 45 + y, 12, 13);
        g.drawImage(iconImage, 111 + x, 24 + y, 20);

        g.setClip(160 + x, 45 + y, 12, 13);
        g.drawImage(iconImage, 90 + x, 24 + y, 20);

        g.setClip(187 + x, 45 + y, 12, 13);
        g.drawImage(iconImage, 129 + x, 24 + y, 20);

        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        //进入子菜单时,标签偏移
        if (inSubMenu) {
            // The highlight steps 17 px for tabs 0 and 1 and 27 px from tab 2 on, starting at 61,
            // so tab 3 sits at 61 + 27 = 88. Clip and image share an origin, so the top-left 48 x
            // 21 of iconImage is shown.
            if (tabIndex < 2) {
                g.setClip(17 + x + (tabIndex * 17), 38 + y, 48, 21);
                g.drawImage(iconImage, 17 + x + (tabIndex * 17), 38 + y, 20);
            } else {
                g.setClip(61 + x + ((tabIndex - 2) * 27), 38 + y, 48, 21);
                g.drawImage(iconImage, 61 + x + ((tabIndex - 2) * 27), 38 + y, 20);
            }

            // The active tab's glyph is redrawn one pixel higher (clip y 44, image y 23) over the
            // highlight, from the same source rows. Tab 0's copy sits at x 35 instead of 25, and
            // tab 2's clip is 13 px wide.
            switch (tabIndex) {
                case 0:
                    g.setClip(35 + x, 44 + y, 12, 13);
                    g.drawImage(iconImage, 35 + x, 23 + y, 20);
                    break;
                case 1:
                    g.setClip(52 + x, 44 + y, 12, 13);
                    g.drawImage(iconImage, 18 + x, 23 + y, 20);
                    break;
                case 2:
                    g.setClip(79 + x, 44 + y, 13, 13);
                    g.drawImage(iconImage, -3 + x, 23 + y, 20);
                    break;
                case 3:
                    g.setClip(107 + x, 44 + y, 10, 13);
                    g.drawImage(iconImage, 95 + x, 23 + y, 20);
                    break;
                case 4:
                    g.setClip(133 + x, 44 + y, 12, 13);
                    g.drawImage(iconImage, 111 + x, 23 + y, 20);
                    break;
                case 5:
                    g.setClip(160 + x, 44 + y, 12, 13);
                    g.drawImage(iconImage, 90 + x, 23 + y, 20);
                    break;
                case 6:
                    g.setClip(187 + x, 44 + y, 12, 13);
                    g.drawImage(iconImage, 129 + x, 23 + y, 20);
                    break;
            }

            // The clip is restored before the tab name, which is centered at x + 153 with anchor
            // 17.
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        }
        //绘制标签名称
        GfxUtil.drawText(g, new StringBuffer().append("<").append(tabNames[tabIndex]).append(">").toString(), 153 + x, 17 + y, 17, 16777215, 0);
    }

    /**
     * 按钮提示
     */
    public final void drawHint(final Graphics g, final int x, final int y, final int index) {
        // A fixed 25 x 13 window with anchor 20 shows row index of wordImage at (x, y); index 1
        // shifts the strip up 13 px.
        g.setClip(x, y, 25, 13);
        g.drawImage(wordImage, x, y - (index * 13), 20);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    //******************************核心方法****************************

    /**
     * 释放资源
     */
    public final void release() {
        // Every field is checked before it is cleared, so a second release does nothing more.
        // After release, render and the input handlers would reach null panels.
        if (owner != null) {
            owner = null;
        }
        if (wordImage != null) {
            wordImage = null;
        }
        if (numImage != null) {
            numImage = null;
        }
        if (num2Image != null) {
            num2Image = null;
        }
        if (slot1Menu != null) {
            slot1Menu.source = null;
            slot1Menu = null;
        }
        if (slot2Menu != null) {
            slot2Menu.source = null;
            slot2Menu = null;
        }
        if (slot3Menu != null) {
            slot3Menu.source = null;
            slot3Menu = null;
        }
        // Each sub-panel frees its own resources first. The item panel uses dispose rather
        // than release.
        if (attrPanel != null) {
            attrPanel.release();
            attrPanel = null;
        }
        if (skillPanel != null) {
            skillPanel.release();
            skillPanel = null;
        }
        if (itemPanel != null) {
            itemPanel.dispose();
            itemPanel = null;
        }
        if (equipPanel != null) {
            equipPanel.release();
            equipPanel = null;
        }
        if (talentPanel != null) {
            talentPanel.release();
            talentPanel = null;
        }
        if (starPanel != null) {
            starPanel.release();
            starPanel = null;
        }
        if (systemPanel != null) {
            systemPanel.release();
            systemPanel = null;
        }
        if (iconImage != null) {
            iconImage = null;
        }
        if (pointerImage != null) {
            pointerImage = null;
        }
        if (nameImage != null) {
            nameImage = null;
        }
        if (tabNames != null) {
            // The names are cleared one by one before the array reference is dropped.
            for (int i = 0; i < tabNames.length; i++) {
                tabNames[i] = null;
            }
            tabNames = null;
        }
    }

    /**
     * 精灵动作不同时切换动作
     */
    public static void applyAction(final Sprite s, final int action) {
        // Accepts null, and skips setAction when the sprite already has that action, so calling it
        // every frame with the same value makes no further setAction calls.
        if ((s != null) && (s.action != action)) {
            s.setAction(action);
        }
    }

    //*******************************事件方法*************************************

    /**
     * 按钮事件（按下）
     */
    public final void handleKey(final int keyCode) {
        // Inside a panel every key goes to the current tab's panel, including the keys that switch
        // tabs outside one. The item panel takes onKeyPressed and the star panel onKey.
        if (inSubMenu) {
            switch (tabIndex) {
                case 0:
                    attrPanel.handleKey(keyCode);
                    break;
                case 1:
                    skillPanel.handleKey(keyCode);
                    break;
                case 2:
                    equipPanel.handleKey(keyCode);
                    break;
                case 3:
                    itemPanel.onKeyPressed(keyCode);
                    break;
                case 4:
                    talentPanel.handleKey(keyCode);
                    break;
                case 5:
                    starPanel.onKey(keyCode);
                    break;
                case 6:
                    systemPanel.handleKey(keyCode);
                    break;
            }
        } else if ((keyCode == GameConfig.keyRight) || (keyCode == GameConfig.keyNum6)) {
            tabIndex++;
            // Wraps from the last tab to the first, so Right on tab 6 selects tab 0.
            if (tabIndex > 6) {
                tabIndex = 0;
            }
        } else if ((keyCode == GameConfig.keyLeft) || (keyCode == GameConfig.keyNum4)) {
            tabIndex--;
            // Wraps the other way, so Left on tab 0 selects the system tab, 6.
            if (tabIndex < 0) {
                tabIndex = 6;
            }
        } else if ((keyCode == GameConfig.keyFire) || (keyCode == GameConfig.keyNum5) || (keyCode == GameConfig.keySoftLeft)) {
            // Fire, 5 or the left soft key enter the current tab's panel.
            inSubMenu = true;
        } else if (keyCode == GameConfig.keySoftRight) {
            //切换地图或游戏绘制
            if (owner.saveData == null) {
                // The right soft key leaves the menu: with no save data the owner switches to its
                // new-game screen, otherwise to its continue screen. needsRedraw is set in both
                // cases.
                owner.currentScreen = owner.newGameScreen;
            } else {
                owner.currentScreen = owner.continueScreen;
            }
            owner.needsRedraw = true;
        }
    }

    /**
     * 鼠标（手指）事件（按下）
     */
    public final void handlePointer(final int x, final int y) {
        // Pointer presses follow the same split. Outside a panel the zones are tested in the order
        // right, left, fire or left soft, then right soft, and the first hit wins.
        if (inSubMenu) {
            switch (tabIndex) {
                case 0:
                    attrPanel.handlePointer(x, y);
                    break;
                case 1:
                    skillPanel.handlePointer(x, y);
                    break;
                case 2:
                    equipPanel.handlePointer(x, y);
                    break;
                case 3:
                    itemPanel.onPointerPressed(x, y);
                    break;
                case 4:
                    talentPanel.handlePointer(x, y);
                    break;
                case 5:
                    starPanel.onPointer(x, y);
                    break;
                case 6:
                    // The system panel takes handlePointerPress here rather than handlePointer.
                    systemPanel.handlePointerPress(x, y);
                    break;
            }
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchRight, true)) {
            tabIndex++;
            if (tabIndex > 6) {
                tabIndex = 0;
            }
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchLeft, true)) {
            tabIndex--;
            if (tabIndex < 0) {
                tabIndex = 6;
            }
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchFire, true) || GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true)) {
            inSubMenu = true;
        } else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)) {
            //切换回地图或游戏绘制
            if (owner.saveData == null) {
                owner.currentScreen = owner.newGameScreen;
            } else {
                owner.currentScreen = owner.continueScreen;
            }
            owner.needsRedraw = true;
        }
    }

    /**
     * Key releases reach only tabs 2 to 6. Tabs 0 and 1 and the closed menu ignore them.
     */
    public final void forwardKeyRelease(final int i) {
        // On a release the item panel gets handleDetailKey and the star panel onRelease.
        if (inSubMenu) {
            switch (tabIndex) {
                case 2:
                    equipPanel.handleKeyRelease(i);
                    break;
                case 3:
                    itemPanel.handleDetailKey(i);
                    break;
                case 4:
                    talentPanel.handleKeyRelease(i);
                    break;
                case 5:
                    starPanel.onRelease(i);
                    break;
                case 6:
                    systemPanel.handleKeyRelease(i);
                    break;
            }
        }
    }

    /**
     * Drags are routed like key releases: only tabs 2 to 6 inside a panel receive them, the item
     * panel through handleDetailTouch.
     */
    public final void forwardPointerDrag(final int x, final int y) {
        if (inSubMenu) {
            switch (tabIndex) {
                case 2:
                    equipPanel.handlePointerDrag(x, y);
                    break;
                case 3:
                    itemPanel.handleDetailTouch(x, y);
                    break;
                case 4:
                    talentPanel.handlePointerDrag(x, y);
                    break;
                case 5:
                    starPanel.onDrag(x, y);
                    break;
                case 6:
                    systemPanel.handlePointerDrag(x, y);
                    break;
            }
        }
    }
}
