/*
 * Runs the item screen inside MainMenu: a three-tab inventory list with an action menu, a detail
 * panel and a party-member picker for using medicines. onKeyPressed and onPointerPressed only set
 * flags and forward input to whichever list belongs to the current state. render is called per
 * frame; it reads and clears those flags, moves the state machine, calls Inventory to remove or
 * use items, and draws. The selected item is the id string at tabList.selectedIndex() in the
 * current tab's Inventory vector [0], parsed into a row index of ItemTable.data. After dispose
 * every reference is null, so the object cannot be rendered or fed input again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemMenu {
	private MainMenu screen;
	// 子菜单
	public MenuList tabList; // 当前标签页的物品列表
	private MenuList actionMenu; // 操作菜单
	private MenuList targetMenu; // 使用对象菜单

	/**
	 * Set from tab by drawTabPage (0→1, 1→2, 2→3) and read in state 1. A tab change and the tab
	 * page draw happen in the same state-0 render call, so the value always matches tab when state
	 * 1 begins.
	 */
	private int actionMode = 0;
	private int tab; // 物品标签页（0:药品 1:装备 2:材料）

	private int state; // 状态机（0:标签页 1:操作菜单 2:说明面板 3:目标菜单）
	private boolean backdropShown; // 目标菜单的背景页是否已绘制
	
	public String[] tabNames = {
		"药品",
		"装备",
		"材料"
	};

	private DetailPanel detailPanel;
	private Cursor cursor;

	/**
	 * Input flags are set by the key and pointer handlers and read then cleared by render, so
	 * input takes effect on the next frame. Only one of next, prev or select is acted on per
	 * state-0 frame, because render checks them in an else-if chain.
	 */
	private boolean backPressed;
	private boolean selectPressed;
	private boolean nextPressed;
	private boolean prevPressed;

	private String detailName;
	private String detailDesc;

	/**
	 * 0 means the name and text must still be loaded from ItemTable; 1 means the panel is being
	 * shown.
	 */
	private int detailStage;
	
	public ItemMenu(MainMenu screen) {
		this.screen = screen;


		tabList = new MenuList(GfxUtil.palette);
		actionMenu = new MenuList(GfxUtil.palette);
		targetMenu = new MenuList(GfxUtil.palette);
		detailPanel = new DetailPanel(0);
		cursor = new Cursor(16774876);
	}

	/**
	 * Drops every reference. tabNames is public, so its slots are nulled before the field itself,
	 * and any other holder of the same array sees nulls.
	 */
	public final void dispose() {
		if (this.screen != null) {
			this.screen = null;
		}

		if (this.tabList != null) {
			this.tabList = null;
		}

		if (this.actionMenu != null) {
			this.actionMenu = null;
		}

		if (this.targetMenu != null) {
			this.targetMenu = null;
		}

		if (this.detailPanel != null) {
			this.detailPanel = null;
		}

		if (this.cursor != null) {
			this.cursor = null;
		}

		if (this.detailName != null) {
			this.detailName = null;
		}

		if (this.detailDesc != null) {
			this.detailDesc = null;
		}

		if (this.tabNames != null) {
			int idx = 0;

			while (true) {
				if (idx >= this.tabNames.length) {
					this.tabNames = null;
					break;
				}

				this.tabNames[idx] = null;
				++idx;
			}
		}

	}

	/**
	 * Draws the tab page for the current tab: header, tab names, the item list and the selected
	 * item's text in the description area. An empty tab falls back to drawEmptyTab. It also sets
	 * actionMode as a side effect.
	 */
	private void drawTabPage(Graphics g, int x, int y) {
		this.screen.drawTabBar(g, x, y);

		if (this.tab == 0) {
			this.actionMode = 1;
		} else if (this.tab == 1) {
			this.actionMode = 2;
		} else if (this.tab == 2) {
			this.actionMode = 3;
		}

		// The 15x15 clip turns iconSheet into a single cell. The sheet is drawn 133 pixels above
		// the frame, so the visible cell starts 62 + 133 = 195 pixels down the sheet. Anchor 20 is
		// Graphics.TOP | Graphics.LEFT.
		g.setClip(23 + x, 62 + y, 15, 15);
		g.drawImage(this.screen.attrPanel.iconSheet, 23 + x, -133 + y, 20);
		this.screen.drawHint(g, x + 40, y + 63, 17);
		this.screen.drawHint(g, x + 65, y + 63, 18);
		GfxUtil.drawNumber(this.screen.num2Image, g, LayoutConstants.amount, x + 65 + 8, y + 65, 7, 10, true, false, 0);
		// The clip is restored to the full screen so that the separator lines, tab names and list
		// drawn next are not cut to the icon cell.
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

		for (int i = 0; i < 3; ++i) {
			g.setColor(GfxUtil.palette[2 + i]);
			g.fillRect(18 + x, 80 + y + i, 204, 1);
		}

		// The current tab's name is drawn in one color and the other two names in another. Anchor
		// 17 is Graphics.TOP | Graphics.HCENTER, so each x is the centre of a name.
		if (this.tab == 0) {
			GfxUtil.drawText(g, this.tabNames[0], 69 + x, y + 86, 17, 16777215, 0);
			GfxUtil.drawText(g, this.tabNames[1], 120 + x, y + 86, 17, 10066329, 0);
			GfxUtil.drawText(g, this.tabNames[2], 171 + x, y + 86, 17, 10066329, 0);
		} else if (this.tab == 1) {
			GfxUtil.drawText(g, this.tabNames[0], 69 + x, y + 86, 17, 10066329, 0);
			GfxUtil.drawText(g, this.tabNames[1], 120 + x, y + 86, 17, 16777215, 0);
			GfxUtil.drawText(g, this.tabNames[2], 171 + x, y + 86, 17, 10066329, 0);
		} else if (this.tab == 2) {
			GfxUtil.drawText(g, this.tabNames[0], 69 + x, y + 86, 17, 10066329, 0);
			GfxUtil.drawText(g, this.tabNames[1], 120 + x, y + 86, 17, 10066329, 0);
			GfxUtil.drawText(g, this.tabNames[2], 171 + x, y + 86, 17, 16777215, 0);
		}

		// 列表顶端位置及可显示的行数
		int listTop = 83 + y + GameConfig.font.getHeight() + 3;
		// Each row takes font height + 3 pixels, and 10 pixels are kept above descY. For example,
		// with font height 16, y = 0 and descY = 250: listTop = 102 and rows = (250 - 102 - 10) /
		// 19 = 7.
		int listRows = (GameConfig.descY - listTop - 10) / (GameConfig.font.getHeight() + 3);

		if (this.tab == 0) {
			// Vector [0] holds item id strings and [1] is passed alongside it to drawList. The
			// list and cursor below index [0] by selectedIndex, so they are only reached when the
			// tab has at least one item.
			if (Inventory.medicines[0].size() == 0) {
				drawEmptyTab(g, x, y);
				return;
			}

			this.tabList.drawList(g, Inventory.medicines[0], Inventory.medicines[1], null, 18 + x + 5, listTop, 194, listRows);
			// Column 2 of the item's ItemTable row is handed to cursor.draw along with the
			// description-area rectangle.
			this.cursor.draw(g, ItemTable.data[Integer.parseInt(Inventory.medicines[0]
					.elementAt(this.tabList.selectedIndex()).toString())][2],
					GameConfig.descX, GameConfig.descY, GameConfig.descWidth,
					GameConfig.descHeight);

			GfxUtil.drawLeftSoftKey(g, 8);
		} else if (this.tab == 1) {
			if (Inventory.equipment[0].size() == 0) {
				drawEmptyTab(g, x, y);
				return;
			}

			this.tabList.drawList(g, Inventory.equipment[0], Inventory.equipment[1], null, 18 + x + 5, listTop, 194, listRows);
			this.cursor.draw(
					g,
					ItemTable.data[Integer.parseInt(Inventory.equipment[0]
							.elementAt(this.tabList.selectedIndex()).toString())][2],
					GameConfig.descX, GameConfig.descY, GameConfig.descWidth,
					GameConfig.descHeight);

			GfxUtil.drawLeftSoftKey(g, 1);
		} else if (this.tab == 2) {
			if (Inventory.materials[0].size() == 0) {
				drawEmptyTab(g, x, y);
				return;
			}

			this.tabList.drawList(g, Inventory.materials[0], Inventory.materials[1], null, 18 + x + 5, listTop, 194, listRows);
			this.cursor.draw(
					g,
					ItemTable.data[Integer.parseInt(Inventory.materials[0]
							.elementAt(this.tabList.selectedIndex()).toString())][2],
					GameConfig.descX, GameConfig.descY, GameConfig.descWidth,
					GameConfig.descHeight);

			GfxUtil.drawLeftSoftKey(g, 1);
		}

		GfxUtil.drawRightSoftKey(g, 0);

	}

	public final void render(Graphics g, int x, int y) {
		// The cursor is active only while the item screen owns input (inSubMenu) and the tab page
		// is the current state.
		if (this.screen.inSubMenu) {
			if (this.state == 0) {
				this.cursor.active = true;
			} else {
				this.cursor.active = false;
			}
		} else {
			this.cursor.active = false;
		}

		switch (this.state) {
		case 0:
			if (this.nextPressed) {
				this.cursor.reset();
				// Post-increment wraps the tab forward. From tab 2 the test is 2 > 1, so tab
				// becomes 3 and is then set to 0. From tab 1 the test is 1 > 1, which is false, so
				// tab stays 2.
				if (this.tab++ > 1) {
					this.tab = 0;
				}

				this.tabList.reset();
				this.nextPressed = false;
			} else if (this.prevPressed) {
				this.cursor.reset();
				this.tabList.reset();
				// Post-decrement wraps the tab backward. From tab 0 the test is 0 < 1, so tab
				// becomes -1 and is then set to 2. From tab 1 the test fails and tab is left at 0.
				if (this.tab-- < 1) {
					this.tab = 2;
				}

				this.prevPressed = false;
			} else if (this.selectPressed) {
				// A non-empty tab opens the action menu (查看, 使用 for medicines, 丢弃, 返回). Nothing
				// happens on an empty tab except clearing the flag.
				if (this.tab == 0) {
					if (Inventory.medicines[0].size() != 0) {
						this.state = 1;
					}
				} else if (this.tab == 1) {
					if (Inventory.equipment[0].size() != 0) {
						this.state = 1;
					}
				} else if (this.tab == 2 && Inventory.materials[0].size() != 0) {
					this.state = 1;
				}

				this.selectPressed = false;
			}

			this.drawTabPage(g, x, y);
			break;
		case 1:
			if (this.backPressed) {
				this.actionMenu.reset();
				this.state = 0;
				this.backPressed = false;
			} else {
				// Medicines (mode 1) get four entries with 使用 at index 1. Other tabs get three
				// entries, so 丢弃 sits at index 1 and 返回 at index 2.
				switch (this.actionMode) {
				case 1:
					String[] actions = { "查看", "使用", "丢弃", "返回" };
					this.actionMenu.drawMenu(g, actions);
					break;
				default:
					String[] actions2 = { "查看", "丢弃", "返回" };
					this.actionMenu.drawMenu(g, actions2);
					break;
				}

				if (this.selectPressed) {
					// Index 0 opens the detail panel in every mode. The compound condition is
					// false only for 返回, which is index 3 in mode 1 or index 2 otherwise; 返回 goes
					// to the else branch. In mode 1, index 1 goes to the target menu and index 2
					// discards. In other modes, index 1 discards from equipment or materials
					// depending on tab.
					if (this.actionMenu.selectedIndex() == 0) {
						this.state = 2;
					} else if ((this.actionMenu.selectedIndex() != 3 || this.actionMode != 1)
							&& (this.actionMenu.selectedIndex() != 2 || this.actionMode == 1)) {
						if (this.actionMenu.selectedIndex() == 1 && this.actionMode == 1) {
							this.state = 3;
						} else if (this.actionMenu.selectedIndex() == 2
								&& this.actionMode == 1) {
							Inventory.remove(
									Inventory.medicines,
									Inventory.medicines[0]
											.elementAt(this.tabList.selectedIndex())
											.toString(), true);
							this.state = 0;
							this.actionMenu.reset();
						} else if (this.actionMenu.selectedIndex() == 1
								&& this.actionMode != 1) {
							// For non-medicine modes, tab 1 selects the equipment vector and any
							// other tab selects materials.
							if (this.tab == 1) {
								Inventory.remove(
										Inventory.equipment,
										Inventory.equipment[0]
												.elementAt(this.tabList.selectedIndex())
												.toString(), true);
							} else {
								Inventory.remove(
										Inventory.materials,
										Inventory.materials[0]
												.elementAt(this.tabList.selectedIndex())
												.toString(), true);
							}

							this.state = 0;
							this.actionMenu.reset();
						}
					} else {
						this.state = 0;
						this.actionMenu.reset();
					}

					this.selectPressed = false;
				}
			}
			break;
		case 2:
			// The first frame in state 2 only copies column 1 (name) and column 2 (text) of the
			// selected item's ItemTable row and returns without drawing. The panel appears from
			// the next frame on.
			if (this.detailStage == 0) {
				if (this.tab == 0) {
					this.detailName = ItemTable.data[Integer.parseInt(Inventory.medicines[0]
							.elementAt(this.tabList.selectedIndex()).toString())][1];
					this.detailDesc = ItemTable.data[Integer.parseInt(Inventory.medicines[0]
							.elementAt(this.tabList.selectedIndex()).toString())][2];
				} else if (this.tab == 1) {
					this.detailName = ItemTable.data[Integer.parseInt(Inventory.equipment[0]
							.elementAt(this.tabList.selectedIndex()).toString())][1];
					this.detailDesc = ItemTable.data[Integer.parseInt(Inventory.equipment[0]
							.elementAt(this.tabList.selectedIndex()).toString())][2];
				} else if (this.tab == 2) {
					this.detailName = ItemTable.data[Integer.parseInt(Inventory.materials[0]
							.elementAt(this.tabList.selectedIndex()).toString())][1];
					this.detailDesc = ItemTable.data[Integer.parseInt(Inventory.materials[0]
							.elementAt(this.tabList.selectedIndex()).toString())][2];
				}

				this.detailStage = 1;
				return;
			}

			if (this.detailStage == 1) {
				this.screen.drawTabBar(g, x, y);
				this.detailPanel.draw(g, this.detailName, this.detailDesc);
				GfxUtil.drawRightSoftKey(g, 0);

				// Closing releases the copied strings and resets detailStage, so the next visit
				// reloads them for whatever item is selected then.
				if (this.selectPressed) {
					if (this.detailName != null) {
						this.detailName = null;
					}

					if (this.detailDesc != null) {
						this.detailDesc = null;
					}

					this.detailStage = 0;
					this.selectPressed = false;
					this.state = 0;
					this.detailPanel.reset();
				}
			}
			break;
		case 3:
			// The tab page is drawn once as the backdrop of the target menu. Every exit clears
			// backdropShown, so the backdrop is drawn again the next time state 3 is entered.
			if (!this.backdropShown) {
				g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				this.drawTabPage(g, x, y);
				this.backdropShown = true;
			}

			if (this.backPressed) {
				this.backdropShown = false;
				this.actionMenu.reset();
				this.targetMenu.reset();
				this.state = 0;
				this.backPressed = false;
			} else if (this.selectPressed) {
				// Target index 0, 1 and 2 map to the team's first, second and third member. Any
				// other index uses nothing but still leaves the menu.
				if (this.targetMenu.selectedIndex() == 0) {
					Inventory.useItem(this.screen.owner.team.firstMember,
							Integer.parseInt(Inventory.medicines[0]
									.elementAt(this.tabList.selectedIndex()).toString()));
				} else if (this.targetMenu.selectedIndex() == 1) {
					Inventory.useItem(this.screen.owner.team.secondMember,
							Integer.parseInt(Inventory.medicines[0]
									.elementAt(this.tabList.selectedIndex()).toString()));
				} else if (this.targetMenu.selectedIndex() == 2) {
					Inventory.useItem(this.screen.owner.team.thirdMember,
							Integer.parseInt(Inventory.medicines[0]
									.elementAt(this.tabList.selectedIndex()).toString()));
				}

				this.backdropShown = false;
				this.actionMenu.reset();
				this.targetMenu.reset();
				this.state = 0;
				this.selectPressed = false;
				this.cursor.reset();
			} else {

				// The array length follows memberCount(). Slot 0 is filled without a check, so at
				// least one member is expected. Slots 1 and 2 are filled only when the array is
				// long enough.
				String[] targets = new String[this.screen.owner.team.memberCount()];
				targets[0] = GameConfig.memberNames[this.screen.owner.team.firstMember];
				if (targets.length > 1) {
					targets[1] = GameConfig.memberNames[this.screen.owner.team.secondMember];
				}

				if (targets.length > 2) {
					targets[2] = GameConfig.memberNames[this.screen.owner.team.thirdMember];
				}

				this.targetMenu.drawMenu(g, targets);
			}
		}

	}

	/**
	 * Replaces the list when the current tab has no items. It draws the separator at the list's
	 * top, a centred panel two font heights tall, and the "<name栏为空>" label. No left soft key is
	 * drawn, which matches select doing nothing on an empty tab.
	 */
	private void drawEmptyTab(Graphics g, int x, int y) {
		for (int i = 0; i < 3; ++i) {
			g.setColor(GfxUtil.palette[2 + i]);
			g.fillRect(18 + x, y + 83 + GameConfig.font.getHeight() + 3 + i, 204,
					1);
		}


		// The panel top is half the screen height minus half a font height. For example, with
		// screen height 320 and font height 16, the top is y + 160 - 16 + 8 = y + 152, the height
		// is 32, and the label is drawn at y + 160.
		GfxUtil.drawPanel(g, 18 + x + 5, y + (GameConfig.screenHeight >> 1) - GameConfig.font.getHeight()
				+ (GameConfig.font.getHeight() >> 1), 194,
				GameConfig.font.getHeight() << 1, true);

		GfxUtil.drawText(
				g,
				"<" + this.tabNames[this.tab] + "栏为空>",
				GameConfig.screenWidth >> 1,
				y + (GameConfig.screenHeight >> 1), 17, 16777215, 0);

		GfxUtil.drawRightSoftKey(g, 0);
	}

	/**
	 * Maps keys to flags for the current state, then forwards the raw key to that state's list or
	 * panel so it can move its own selection.
	 */
	public final void onKeyPressed(int key) {
		if (this.state == 0) {
			if (key == GameConfig.keyRight || key == GameConfig.keyNum6) {
				this.nextPressed = true;
			} else if (key == GameConfig.keyLeft || key == GameConfig.keyNum4) {
				this.prevPressed = true;
			} else if (key == GameConfig.keyFire || key == GameConfig.keyNum5
					|| key == GameConfig.keySoftLeft) {
				this.selectPressed = true;
			} else if (key == GameConfig.keySoftRight) {
				this.screen.inSubMenu = false;
			} else if (key == GameConfig.keyDown || key == GameConfig.keyUp
					|| key == GameConfig.keyNum2 || key == GameConfig.keyNum8) {
				this.cursor.reset();
			}

			// On an empty tab the key is not forwarded to tabList, whose selection would have no
			// item to point at. The flags above are still set.
			if (this.tab == 0) {
				if (Inventory.medicines[0].size() == 0) {
					return;
				}
			} else if (this.tab == 1) {
				if (Inventory.equipment[0].size() == 0) {
					return;
				}
			} else if (this.tab == 2 && Inventory.materials[0].size() == 0) {
				return;
			}

			this.tabList.handleKey(key);
		} else if (this.state == 1) {
			if (key == GameConfig.keyFire || key == GameConfig.keyNum5
					|| key == GameConfig.keySoftLeft) {
				this.selectPressed = true;
			} else if (key == GameConfig.keySoftRight) {
				this.backPressed = true;
			}

			this.actionMenu.handleKey(key);
		} else if (this.state == 2) {
			// In the detail panel, the right soft key, fire and 5 all set selectPressed, which
			// closes the panel.
			if (key == GameConfig.keySoftRight || key == GameConfig.keyFire
					|| key == GameConfig.keyNum5) {
				this.selectPressed = true;
			}

			this.detailPanel.handleKey(key);
		} else if (this.state == 3) {
			// Back and select are tested with separate ifs here. If both are set, render acts on
			// back first.
			if (key == GameConfig.keySoftRight) {
				this.backPressed = true;
			}

			if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
				this.selectPressed = true;
			}

			this.targetMenu.handleKey(key);
		}
	}

	/**
	 * Mirrors onKeyPressed using the touch regions from GameConfig. In state 3, back and select
	 * are exclusive here because they are tested in an else-if chain.
	 */
	public final void onPointerPressed(int x, int y) {
		if (this.state == 0) {
			if (GfxUtil.hitTest(x, y, GameConfig.touchRight, true)) {
				this.nextPressed = true;
			} else if (GfxUtil.hitTest(x, y, GameConfig.touchLeft, true)) {
				this.prevPressed = true;
			} else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true)
					|| GfxUtil.hitTest(x, y, GameConfig.touchFire, true)) {
				this.selectPressed = true;
			} else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)) {
				this.screen.inSubMenu = false;
			} else if (GfxUtil.hitTest(x, y, GameConfig.touchUp, true)
					|| GfxUtil.hitTest(x, y, GameConfig.touchDown, true)) {
				this.cursor.reset();
			}

			if (this.tab == 0) {
				if (Inventory.medicines[0].size() == 0) {
					return;
				}
			} else if (this.tab == 1) {
				if (Inventory.equipment[0].size() == 0) {
					return;
				}
			} else if (this.tab == 2 && Inventory.materials[0].size() == 0) {
				return;
			}

			this.tabList.handlePointer(x, y);
		} else if (this.state == 1) {
			if (GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true)
					|| GfxUtil.hitTest(x, y, GameConfig.touchFire, true)) {
				this.selectPressed = true;
			} else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)) {
				this.backPressed = true;
			}

			this.actionMenu.handlePointer(x, y);
		} else if (this.state == 2) {
			if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)
					|| GfxUtil.hitTest(x, y, GameConfig.touchFire, true)) {
				this.selectPressed = true;
			}

			this.detailPanel.handlePointer(x, y);
		} else if (this.state == 3) {
			if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)) {
				this.backPressed = true;
			} else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true)
					|| GfxUtil.hitTest(x, y, GameConfig.touchFire, true)) {
				this.selectPressed = true;
			}

			this.targetMenu.handlePointer(x, y);
		}
	}

	/**
	 * Forwards the key to the detail panel's onRelease, and only while state 2 is current.
	 */
	public final void handleDetailKey(int key) {
		if (this.state == 2) {
			this.detailPanel.onRelease(key);
		}
	}

	/**
	 * Only x is forwarded to onDrag, and only in state 2; y is not used.
	 */
	public final void handleDetailTouch(int x, int y) {
		if (this.state == 2) {
			this.detailPanel.onDrag(x);
		}
	}
}
