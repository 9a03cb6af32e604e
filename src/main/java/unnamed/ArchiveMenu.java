/*
 * Drives a paged in-game menu. The key, pointer, release and drag handlers only record input: they
 * pass it to the active MenuList, DetailPanel or PromptBox, or set selectPressed and backPressed.
 * render, called each frame, acts on those flags and moves between pages. menuState picks the
 * page: 0 is the main list, whose choices lead to an info text, an AboutInfo list and its detail
 * view, a music setting, a save flow, a load flow, a three-option submenu or a screen switch. The
 * info, save and load pages each keep a step counter (subState, saveState, loadState) that moves
 * at most one step per render call. setMenuItems and setEntries must fill their arrays before the
 * main list or the info page is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ArchiveMenu {
    /** 主菜单 */
    public MenuList mainMenu;
    /** 弹出的选项菜单 */
    public MenuList subMenu;
    /** 信息面板 */
    public DetailPanel infoPanel;
    /** 读档/存档消息框 */
    public PromptBox messageBox;
    /** 宿主画布 */
    public MainMenu host;

    /** 主菜单项 */
    public String[] menuItems;
    /**
     * Filled by setValues; no method shown here reads it.
     */
    public int[] values;
    /** 每项为 {编号, 文本} */
    public String[][] entries;
    /**
     * Row of entries shown by the info page (menuState 1), found by matching GameState.slot; it
     * keeps its old value, initially 0, if no row matches.
     */
    public int selectedIndex;
    /**
     * Set by the input handlers and cleared by render on the frame that acts on it, so one press
     * triggers one page change.
     */
    public boolean selectPressed;
    /**
     * Like selectPressed, but it asks render to leave the current page; render clears it when it
     * returns to the main list.
     */
    public boolean backPressed;
    /**
     * Info page step: 0 means the row lookup is still pending, 1 means the text is drawn. It is
     * reset to 0 on leaving so the next visit looks up the slot again.
     */
    public int subState;
    /** 当前页面: 0 为主菜单, 其余为各子页面 */
    public int menuState;
    /**
     * Save flow step: 0 decides, 1 shows the success message and then saves, 2 shows the refusal
     * message. Every branch goes back to 0 before returning to the main list.
     */
    public int saveState;
    /**
     * Load flow step: 0 checks for a save, 1 requests the switch to loadScreen, 2 shows the
     * no-save message.
     */
    public int loadState;

    public ArchiveMenu(MainMenu menu) {
        this.host = menu;
        // Both lists are built with the same shared GfxUtil.palette.
        this.mainMenu = new MenuList(GfxUtil.palette);
        this.subMenu = new MenuList(GfxUtil.palette);
        this.infoPanel = new DetailPanel(0);
        this.messageBox = new PromptBox();
    }

    /**
     * Copies the array, so later changes to the caller's array do not show in the menu; the
     * strings themselves are shared.
     */
    public final void setMenuItems(String[] data) {
        this.menuItems = new String[data.length];
        for (int n = 0; n < this.menuItems.length; n++) {
            this.menuItems[n] = data[n];
        }
    }

    public final void setValues(int[] data) {
        this.values = new int[data.length];
        for (int n = 0; n < this.values.length; n++) {
            this.values[n] = data[n];
        }
    }

    /**
     * Keeps only columns 0 and 1 of each row. A row shorter than 2 throws
     * ArrayIndexOutOfBoundsException, and column 0 must parse as an int for the info page lookup.
     */
    public final void setEntries(String[][] data) {
        this.entries = new String[data.length][2];
        for (int n = 0; n < data.length; n++) {
            for (int m = 0; m < 2; m++) {
                this.entries[n][m] = data[n][m];
            }
        }
    }

    /**
     * Drops every reference, including host. render and the handlers dereference these fields
     * without null checks, so neither may be called after this.
     */
    public final void release() {
        if (this.mainMenu != null) {
            this.mainMenu = null;
        }
        if (this.infoPanel != null) {
            this.infoPanel = null;
        }
        if (this.messageBox != null) {
            this.messageBox = null;
        }
        if (this.menuItems != null) {
            for (int n = 0; n < this.menuItems.length; n++) {
                this.menuItems[n] = null;
            }
            this.menuItems = null;
        }
        if (this.entries != null) {
            for (int n = 0; n < this.entries.length; n++) {
                for (int m = 0; m < this.entries[n].length; m++) {
                    this.entries[n][m] = null;
                }
                this.entries[n] = null;
            }
            this.entries = null;
        }
        if (this.values != null) {
            this.values = null;
        }
        if (this.subMenu != null) {
            this.subMenu = null;
        }
        if (this.host != null) {
            this.host = null;
        }
    }

    /**
     * Draws the page chosen by menuState and applies any pending selectPressed or backPressed.
     * Page changes take effect on the next call, so a new page first shows one frame later.
     */
    public final void render(Graphics g, int panelX, int panelY) {
        switch (this.menuState) {
            // AboutInfo detail view: rows 0 and 1 of AboutInfo.items hold the group names and the
            // texts, both read at the index still selected in subMenu from page 2.
            case -2: {
                this.host.drawTabBar(g, panelX, panelY);
                // Must run before subMenu.reset() below, which is reached only on back.
                String groupName = AboutInfo.items[0][this.subMenu.selectedIndex()];
                String detail = AboutInfo.items[1][this.subMenu.selectedIndex()];
                this.infoPanel.drawDetail(g, groupName, detail);
                GfxUtil.setColor(g, 0);
                if (this.backPressed) {
                    this.subMenu.reset();
                    this.backPressed = false;
                    this.menuState = 0;
                    this.infoPanel.reset();
                }
                break;
            }
            case 0: {
                this.host.drawTabBar(g, panelX, panelY);
                // Rows that fit in the list area. For example, a font height of 20 gives 207 / 23
                // = 9 visible rows.
                int visibleCount = 207 / (GameConfig.font.getHeight() + 3);
                this.mainMenu.draw(g, this.menuItems, 23 + panelX, 75 + panelY, 193, visibleCount);
                GfxUtil.setColor(g, 0);
                GfxUtil.setFont(g, 4);
                // Main list index to page: 0 info text (1), 1 options submenu (6), 2 save (4), 3
                // load (5), 4 music (3), 5 about list (2). Index 6 does not change menuState; it
                // asks the owner to switch to archiveScreen.
                if (this.selectPressed) {
                    this.selectPressed = false;
                    if (this.mainMenu.selectedIndex() == 1) {
                        this.menuState = 6;
                    } else if (this.mainMenu.selectedIndex() == 0) {
                        this.menuState = 1;
                    } else if (this.mainMenu.selectedIndex() == 5) {
                        this.menuState = 2;
                    } else if (this.mainMenu.selectedIndex() == 4) {
                        this.menuState = 3;
                    } else if (this.mainMenu.selectedIndex() == 6) {
                        this.host.owner.switchPending = true;
                        this.host.owner.nextScreen = this.host.owner.archiveScreen;
                    } else if (this.mainMenu.selectedIndex() == 2) {
                        this.menuState = 4;
                    } else if (this.mainMenu.selectedIndex() == 3) {
                        this.menuState = 5;
                    }
                }
                break;
            }
            case 1: {
                // The lookup frame draws nothing; the text appears on the following frame.
                if (this.subState == 0) {
                    for (int n = 0; n < this.entries.length; n++) {
                        // Integer.parseInt throws NumberFormatException if column 0 of a row is
                        // not a whole number.
                        if (Integer.parseInt(this.entries[n][0]) == GameState.slot) {
                            this.selectedIndex = n;
                            break;
                        }
                    }
                    this.subState = 1;
                } else if (this.subState == 1) {
                    this.host.drawTabBar(g, panelX, panelY);
                    GfxUtil.setColor(g, 0);
                    // The page title is always the first main menu item, matching main index 0
                    // that opens this page.
                    String title = this.menuItems[0];
                    String body = this.entries[this.selectedIndex][1];
                    this.infoPanel.draw(g, title, body);
                    if (this.backPressed) {
                        this.subState = 0;
                        this.menuState = 0;
                        this.infoPanel.reset();
                        this.backPressed = false;
                    }
                }
                break;
            }
            case 2: {
                // The about list shows the group names; choosing one opens the detail view at -2
                // and keeps subMenu's selection for it.
                this.subMenu.drawMenu(g, AboutInfo.items[0]);
                if (this.backPressed) {
                    this.menuState = 0;
                    this.subMenu.reset();
                    this.backPressed = false;
                } else if (this.selectPressed) {
                    this.selectPressed = false;
                    this.menuState = -2;
                }
                break;
            }
            // Music page. It has no back flag: the handlers set menuState to 0 directly, and
            // render only draws the current musicNames entry and the hint text.
            case 3: {
                this.host.drawTabBar(g, panelX, panelY);
                GfxUtil.drawPanel(g, 18 + panelX + 5, panelY + 120, 194, GameConfig.font.getHeight() * 4, true);
                // Shows the name at settings.musicIndex, which the handlers keep within 0 to 3, so
                // musicNames needs at least four entries.
                String musicLabel = "\u97f3\u4e50\uff1a< "
                    + this.host.owner.settings.musicNames[this.host.owner.settings.musicIndex]
                    + " >";
                GfxUtil.drawText(g, musicLabel, GameConfig.screenWidth >> 1, panelY + 120 + 5, 17, 16777215, 0);
                GfxUtil.drawText(g, "<\u6309\u5de6\u53f3\u952e\u8c03\u6574>", GameConfig.screenWidth >> 1, panelY + 120 + 10 + GameConfig.font.getHeight() * 2, 17, 16777215, 0);
                GfxUtil.setColor(g, 0);
                break;
            }
            case 4: {
                switch (this.saveState) {
                    case 0: {
                        // Saving is offered only while the owner has a currentMap; without one the
                        // flow goes to the refusal message instead.
                        if (this.host.owner.currentMap != null) {
                            this.saveState = 1;
                        } else {
                            this.saveState = 2;
                        }
                        break;
                    }
                    case 1: {
                        // Runs once showMessage() returns true for the message. The save, the reset
                        // to state 0 and the return to the main menu then happen together.
                        if (this.messageBox.showMessage("\u4fdd\u5b58\u6210\u529f!", g)) {
                            ResultScreen saver = new ResultScreen(this.host.owner);
                            saver.show();
                            this.saveState = 0;
                            this.messageBox.reset();
                            this.menuState = 0;
                        }
                        break;
                    }
                    case 2: {
                        if (this.messageBox.showMessage("\u5f53\u524d\u5730\u56fe\u65e0\u6cd5\u5728\u6b64\u5b58\u6863!", g)) {
                            this.saveState = 0;
                            this.messageBox.reset();
                            this.menuState = 0;
                        }
                        break;
                    }
                }
                break;
            }
            case 5: {
                // The check and its result take one frame; the message or the screen switch
                // follows on the next.
                if (this.loadState == 0) {
                    new ResultScreen(this.host.owner);
                    boolean hasSave = ResultScreen.hasSave();
                    if (hasSave) {
                        this.loadState = 1;
                    } else {
                        this.loadState = 2;
                    }
                } else if (this.loadState == 1) {
                    // The switch is requested again on every frame while loadState stays 1; this
                    // class does not reset it.
                    this.host.owner.switchPending = true;
                    this.host.owner.nextScreen = this.host.owner.loadScreen;
                } else if (this.loadState == 2) {
                    if (this.messageBox.showMessage("\u6ca1\u6709\u5b58\u6863,\u65e0\u6cd5\u8bfb\u53d6!", g)) {
                        this.loadState = 0;
                        this.messageBox.reset();
                        this.menuState = 0;
                    }
                }
                break;
            }
            case 6: {
                // The third option has no case of its own, so choosing it only returns to the main
                // list.
                String[] options = new String[]{"\u8d2d\u4e70", "\u51fa\u552e", "\u8fd4\u56de"};
                this.subMenu.drawMenu(g, options);
                if (this.backPressed) {
                    this.menuState = 0;
                    this.subMenu.reset();
                    this.backPressed = false;
                } else if (this.selectPressed) {
                    this.selectPressed = false;
                    switch (this.subMenu.selectedIndex()) {
                        case 0: {
                            // Buying sets lockMode 4 on the current map when one exists, then
                            // names shopScreen as the next screen. Unlike main index 6 and the
                            // load flow, neither option here sets switchPending.
                            if (this.host.owner.currentMap != null) {
                                this.host.owner.currentMap.lockMode = 4;
                            }
                            this.host.owner.nextScreen = this.host.owner.shopScreen;
                            break;
                        }
                        case 1: {
                            this.host.owner.shopOpen = false;
                            this.host.owner.nextScreen = this.host.owner.itemScreen;
                            break;
                        }
                    }
                    // Whatever option was chosen, the menu returns to the main list with the
                    // submenu selection cleared.
                    this.menuState = 0;
                    this.subMenu.reset();
                }
            }
        }
    }

    public final void handleKey(int keyCode) {
        if (this.menuState == 0) {
            // The list gets the key first, so its selection is updated before render reads it for
            // a select.
            this.mainMenu.handleKey(keyCode);
            if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keySoftLeft || keyCode == GameConfig.keyNum5) {
                this.selectPressed = true;
            }
            if (keyCode == GameConfig.keySoftRight) {
                // Soft right on the main list does not set backPressed; it clears the host's
                // inSubMenu flag.
                this.host.inSubMenu = false;
            }
        } else if (this.menuState == 1) {
            this.infoPanel.handleKey(keyCode);
            // On info pages keyFire and keyNum5 also close the page, but keySoftLeft does not.
            if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keySoftRight || keyCode == GameConfig.keyNum5) {
                this.backPressed = true;
            }
        } else if (this.menuState == 2) {
            this.subMenu.handleKey(keyCode);
            // Soft right is tested before the select keys, so it wins if a key code matches both.
            if (keyCode == GameConfig.keySoftRight) {
                this.backPressed = true;
            } else if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keySoftLeft || keyCode == GameConfig.keyNum5) {
                this.selectPressed = true;
            }
        } else if (this.menuState == -2) {
            this.infoPanel.handleKey(keyCode);
            if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keySoftRight || keyCode == GameConfig.keyNum5) {
                this.backPressed = true;
            }
        } else if (this.menuState == 3) {
            // Up, left and their number keys lower the index, and down, right and theirs raise it,
            // clamped to 0 to 3. For example, index 3 plus one gives 4, which is set back to 3,
            // and applyMusic still runs with 3.
            if (keyCode == GameConfig.keyUp || keyCode == GameConfig.keyNum2 || keyCode == GameConfig.keyLeft || keyCode == GameConfig.keyNum4) {
                --this.host.owner.settings.musicIndex;
                if (this.host.owner.settings.musicIndex < 0) {
                    this.host.owner.settings.musicIndex = 0;
                }
                this.host.owner.settings.applyMusic();
            } else if (keyCode == GameConfig.keyDown || keyCode == GameConfig.keyNum8 || keyCode == GameConfig.keyRight || keyCode == GameConfig.keyNum6) {
                ++this.host.owner.settings.musicIndex;
                if (this.host.owner.settings.musicIndex > 3) {
                    this.host.owner.settings.musicIndex = 3;
                }
                this.host.owner.settings.applyMusic();
            } else if (keyCode == GameConfig.keySoftRight || keyCode == GameConfig.keyFire || keyCode == GameConfig.keyNum5) {
                this.menuState = 0;
            }
        } else if (this.menuState == 4) {
            // Keys reach the message box only while a message is up; in step 0 they are ignored.
            if (this.saveState != 0) {
                this.messageBox.handleKey(keyCode);
            }
        } else if (this.menuState == 5) {
            // Only the no-save message takes input; steps 0 and 1 ignore keys.
            if (this.loadState == 2) {
                this.messageBox.handleKey(keyCode);
            }
        } else if (this.menuState == 6) {
            this.subMenu.handleKey(keyCode);
            if (keyCode == GameConfig.keySoftRight) {
                this.backPressed = true;
            } else if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keySoftLeft || keyCode == GameConfig.keyNum5) {
                this.selectPressed = true;
            }
        }
    }

    public final void handlePointerPress(int touchX, int touchY) {
        if (this.menuState == 0) {
            this.mainMenu.handlePointer(touchX, touchY);
            // Both the select and the alt buttons count as select, as keyFire, keyNum5 and
            // keySoftLeft do for keys.
            if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchFire, true) || GfxUtil.hitTest(touchX, touchY, GameConfig.touchSoftLeft, true)) {
                this.selectPressed = true;
            } else if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchSoftRight, true)) {
                this.host.inSubMenu = false;
            }
        } else if (this.menuState == 1) {
            this.infoPanel.handlePointer(touchX, touchY);
            if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchSoftRight, true) || GfxUtil.hitTest(touchX, touchY, GameConfig.touchFire, true)) {
                this.backPressed = true;
            }
        } else if (this.menuState == 2) {
            this.subMenu.handlePointer(touchX, touchY);
            if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchSoftRight, true)) {
                this.backPressed = true;
            } else if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchFire, true) || GfxUtil.hitTest(touchX, touchY, GameConfig.touchSoftLeft, true)) {
                this.selectPressed = true;
            }
        } else if (this.menuState == -2) {
            this.infoPanel.handlePointer(touchX, touchY);
            if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchSoftRight, true) || GfxUtil.hitTest(touchX, touchY, GameConfig.touchFire, true)) {
                this.backPressed = true;
            }
        } else if (this.menuState == 3) {
            // Touch only on the left and right buttons changes the index, clamped to 0 to 3 as
            // with keys. Only soft right leaves this page; touching fire does nothing here.
            if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchLeft, true)) {
                --this.host.owner.settings.musicIndex;
                if (this.host.owner.settings.musicIndex < 0) {
                    this.host.owner.settings.musicIndex = 0;
                }
                this.host.owner.settings.applyMusic();
            } else if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchRight, true)) {
                ++this.host.owner.settings.musicIndex;
                if (this.host.owner.settings.musicIndex > 3) {
                    this.host.owner.settings.musicIndex = 3;
                }
                this.host.owner.settings.applyMusic();
            } else if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchSoftRight, true)) {
                this.menuState = 0;
            }
        } else if (this.menuState == 4) {
            // As with keys, touches reach the message box only while a message is shown.
            if (this.saveState != 0) {
                this.messageBox.handlePointer(touchX, touchY);
            }
        } else if (this.menuState == 5) {
            if (this.loadState == 2) {
                this.messageBox.handlePointer(touchX, touchY);
            }
        } else if (this.menuState == 6) {
            this.subMenu.handlePointer(touchX, touchY);
            if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchSoftRight, true)) {
                this.backPressed = true;
            } else if (GfxUtil.hitTest(touchX, touchY, GameConfig.touchFire, true) || GfxUtil.hitTest(touchX, touchY, GameConfig.touchSoftLeft, true)) {
                this.selectPressed = true;
            }
        }
    }

    /**
     * Only the two info pages (-2 and 1) pass releases on to the panel; every other page ignores
     * them.
     */
    public final void handleKeyRelease(int keyCode) {
        if (this.menuState == -2 || this.menuState == 1) {
            this.infoPanel.onRelease(keyCode);
        }
    }

    /**
     * Drags reach the panel only on the two info pages, -2 and 1.
     */
    public final void handlePointerDrag(int touchX, int touchY) {
        if (this.menuState == -2 || this.menuState == 1) {
            // 面板拖动只用到横坐标
            this.infoPanel.onDrag(touchX);
        }
    }
}
