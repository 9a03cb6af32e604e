/*
 * Runs a per-member upgrade screen with five branches of eight entries each, which the member
 * unlocks in order by spending points. The input handlers onKey, onPointer, onRelease and onDrag
 * only change state fields or set the selectPressed/backPressed flags. draw, called every frame,
 * dispatches on state, acts on those flags and clears them. Unlocks read and write shared static
 * arrays: SkillFlags.unlockedA..E hold per-member entry flags, and LayoutConstants holds
 * per-member stats and starPoints. setAttrLabels, setEntriesA..E and setLabels must fill the
 * tables before the first draw with the chart open, and release must be the last call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Built with the parent MainMenu. The constructor loads every image and widget this screen paints,
 * so draw may run right after construction once the data setters have been called.
 */
public class DataTableBase {
    /**
     * Parent menu. draw reaches through owner for the tab bar, slot menus, hints and attribute
     * panel, and through owner.owner for the team, the star-chart flag and sound playback.
     */
    private MainMenu owner;
    /**
     * Sheet of 31x13 cells: the row is the branch number and the second 31-pixel column is the
     * selected look (see drawSlot).
     */
    private Image slotFrame;
    /**
     * Holds two 5x5 frames side by side, the left one for lit points; drawDot picks one by
     * shifting the image 5 pixels.
     */
    private Image dotImage;
    /**
     * softMenu shows the options of state 1. listMenu shows the entry list of state 2, and its
     * selectedIndex is read again in state 3 to pick the entry to describe.
     */
    private MenuList softMenu;
    private MenuList listMenu;
    /**
     * One panel serves both state 3 (entry text) and state 4 (unlock confirmation); each state
     * resets it when it leaves.
     */
    private DetailPanel detailPanel;
    /**
     * Shows the "not enough points" message in state 4 until showMessage reports it done.
     */
    private PromptBox promptBox;
    /**
     * Team slot shown on the overview, from 0 to team.memberCount() - 1, changed with left/right
     * and wrapping at both ends.
     */
    private int rowIndex;
    /**
     * Member id resolved from rowIndex; it is the first index of every SkillFlags and
     * LayoutConstants array this class touches.
     */
    private int memberIndex = 0;
    // 0 overview, 1 option menu, 2 entry list, 3 entry detail, 4 unlock confirmation
    private int state;
    /**
     * Set by the input handlers and acted on during the next draw, which clears them. Key presses
     * therefore take effect while painting, not inside the handler.
     */
    private boolean selectPressed;
    private boolean backPressed;
    /**
     * One row per branch: [0] is the heading shown in angle brackets, [1] is the description that
     * scrolls in state 2.
     */
    private String[][] attrLabels = new String[5][2];
    /**
     * Eight entries per branch, each a String row laid out as [0] name, [1] description, [2] cost,
     * [3] attribute code or skill id, [4] amount, and for six-item rows [5] a skill id. Row length
     * decides the kind of entry.
     */
    private String[][] entryNamesA = new String[8][];
    private String[][] entryNamesB = new String[8][];
    private String[][] entryNamesC = new String[8][];
    private String[][] entryNamesD = new String[8][];
    private String[][] entryNamesE = new String[8][];
    /**
     * Nine x,y offsets per branch, relative to the draw origin. drawLinks joins point i to point
     * i+1 once entry i is unlocked, so eight segments cover eight entries.
     */
    private int[][] linksA = new int[9][2];
    private int[][] linksB = new int[9][2];
    private int[][] linksC = new int[9][2];
    private int[][] linksD = new int[9][2];
    private int[][] linksE = new int[9][2];
    /**
     * typeName names the action in the menu, the status column and prompts; costUnit names the
     * points; actionSuffix is appended to typeName for the confirmation title.
     */
    private String typeName;
    private String costUnit;
    private String actionSuffix;
    /**
     * Sub-step of state 3: 0 builds selectedTitle/selectedText, 1 displays them. Input is ignored
     * during step 0.
     */
    public int stage;
    public String selectedTitle;
    public String selectedText;
    /**
     * Sub-step of state 4, same pattern as stage: 0 builds tipTitle/tipText, 1 shows the
     * confirmation and handles the purchase.
     */
    public int detailStage;
    public String tipTitle;
    public String tipText;
    /**
     * Sub-step of state 2: 0 fills menuLabels/menuStatus and measures the description, 1 draws and
     * takes input. Back returns it to 0.
     */
    public int detailMode;
    /**
     * Width in pixels of attrLabels[column][1] as measured in drawDetail; it bounds how far the
     * description scrolls before restarting.
     */
    public int textWidth;
    /**
     * List rows for state 2: entry names and unlocked/locked labels built from typeName. They are
     * rebuilt on entering the list and nulled on back.
     */
    public String[] menuLabels;
    public String[] menuStatus;
    public Image arrowImage;
    public Image pointerImage;
    public Sprite orbSprite;
    public Image iconImage;
    /**
     * Horizontal shift of the scrolling description. It starts at 0 and falls by 2 each frame
     * until it wraps.
     */
    public int scrollOffset;
    /**
     * Counts 0..3 and is advanced once per drawBlink call; values 0-1 and 2-3 show the two pointer
     * frames.
     */
    public int blinkFrame;
    /**
     * Selected branch, 0 to 4, changed with up/down and wrapping at both ends. It picks which
     * entryNames, links and SkillFlags table every state uses.
     */
    public int columnIndex;

    /**
     * Only loads resources and builds the widgets. The entry tables stay empty until the setters
     * run, and drawing any state that reads them before that fails.
     */
    public DataTableBase(MainMenu menu) {
        this.owner = menu;
        this.slotFrame = GfxUtil.loadImage("/ui/x1");
        this.pointerImage = GfxUtil.loadImage("/ui/cc");
        this.arrowImage = GfxUtil.loadImage("/ui/xing");
        this.iconImage = GfxUtil.loadImage("/ui/chx");
        this.dotImage = GfxUtil.loadImage("/ui/d");
        this.softMenu = new MenuList(GfxUtil.palette);
        this.listMenu = new MenuList(GfxUtil.palette);
        this.detailPanel = new DetailPanel(0);
        this.promptBox = new PromptBox();
        this.orbSprite = new Sprite("/ui/hx.sprite", "/ui/hx.png");
    }

    /**
     * Drops every reference so the images and tables can be collected. draw and the input handlers
     * read these fields without null checks, so nothing may call them after release.
     */
    public final void release() {
        if (this.iconImage != null) {
            this.iconImage = null;
        }

        if (this.orbSprite != null) {
            // The sprite's frame data is cleared before the sprite reference itself, so that data
            // goes too even if the sprite object is still reachable elsewhere.
            this.orbSprite.frameData = null;
            this.orbSprite = null;
        }

        if (this.pointerImage != null) {
            this.pointerImage = null;
        }

        if (this.arrowImage != null) {
            this.arrowImage = null;
        }

        if (this.owner != null) {
            this.owner = null;
        }

        if (this.slotFrame != null) {
            this.slotFrame = null;
        }

        if (this.dotImage != null) {
            this.dotImage = null;
        }

        if (this.softMenu != null) {
            this.softMenu = null;
        }

        if (this.listMenu != null) {
            this.listMenu = null;
        }

        if (this.detailPanel != null) {
            this.detailPanel = null;
        }

        if (this.promptBox != null) {
            this.promptBox = null;
        }

        int i;
        int k;
        // Nested tables are cleared row by row and then dropped. A row left null by a setter that
        // was never called would fail on its length here.
        if (this.attrLabels != null) {
            for (i = 0; i < this.attrLabels.length; ++i) {
                for (k = 0; k < this.attrLabels[i].length; ++k) {
                    this.attrLabels[i][k] = null;
                }

                this.attrLabels[i] = null;
            }

            this.attrLabels = null;
        }

        if (this.entryNamesA != null) {
            for (i = 0; i < this.entryNamesA.length; ++i) {
                for (k = 0; k < this.entryNamesA[i].length; ++k) {
                    this.entryNamesA[i][k] = null;
                }

                this.entryNamesA[i] = null;
            }

            this.entryNamesA = null;
        }

        if (this.entryNamesB != null) {
            for (i = 0; i < this.entryNamesB.length; ++i) {
                for (k = 0; k < this.entryNamesB[i].length; ++k) {
                    this.entryNamesB[i][k] = null;
                }

                this.entryNamesB[i] = null;
            }

            this.entryNamesB = null;
        }

        if (this.entryNamesC != null) {
            for (i = 0; i < this.entryNamesC.length; ++i) {
                for (k = 0; k < this.entryNamesC[i].length; ++k) {
                    this.entryNamesC[i][k] = null;
                }

                this.entryNamesC[i] = null;
            }

            this.entryNamesC = null;
        }

        if (this.entryNamesD != null) {
            for (i = 0; i < this.entryNamesD.length; ++i) {
                for (k = 0; k < this.entryNamesD[i].length; ++k) {
                    this.entryNamesD[i][k] = null;
                }

                this.entryNamesD[i] = null;
            }

            this.entryNamesD = null;
        }

        if (this.entryNamesE != null) {
            for (i = 0; i < this.entryNamesE.length; ++i) {
                for (k = 0; k < this.entryNamesE[i].length; ++k) {
                    this.entryNamesE[i][k] = null;
                }

                this.entryNamesE[i] = null;
            }

            this.entryNamesE = null;
        }

        if (this.linksA != null) {
            for (i = 0; i < this.linksA.length; ++i) {
                this.linksA[i] = null;
            }

            this.linksA = null;
        }

        if (this.linksB != null) {
            for (i = 0; i < this.linksB.length; ++i) {
                this.linksB[i] = null;
            }

            this.linksB = null;
        }

        if (this.linksC != null) {
            for (i = 0; i < this.linksC.length; ++i) {
                this.linksC[i] = null;
            }

            this.linksC = null;
        }

        if (this.linksD != null) {
            for (i = 0; i < this.linksD.length; ++i) {
                this.linksD[i] = null;
            }

            this.linksD = null;
        }

        if (this.linksE != null) {
            for (i = 0; i < this.linksE.length; ++i) {
                this.linksE[i] = null;
            }

            this.linksE = null;
        }

        if (this.typeName != null) {
            this.typeName = null;
        }

        if (this.costUnit != null) {
            this.costUnit = null;
        }

        if (this.actionSuffix != null) {
            this.actionSuffix = null;
        }

        if (this.selectedTitle != null) {
            this.selectedTitle = null;
        }

        if (this.selectedText != null) {
            this.selectedText = null;
        }

        if (this.tipTitle != null) {
            this.tipTitle = null;
        }

        if (this.tipText != null) {
            this.tipText = null;
        }

        // menuLabels and menuStatus are null unless the list of state 2 is open, hence the checks.
        if (this.menuLabels != null) {
            for (i = 0; i < this.menuLabels.length; ++i) {
                this.menuLabels[i] = null;
            }

            this.menuLabels = null;
        }

        if (this.menuStatus != null) {
            for (i = 0; i < this.menuStatus.length; ++i) {
                this.menuStatus[i] = null;
            }

            this.menuStatus = null;
        }

    }

    /**
     * Copies a 5x2 grid of labels element by element; labels must have at least 5 rows of at least
     * 2 strings or an index exception is thrown.
     */
    public final void setAttrLabels(String[][] labels) {
        for (int i = 0; i < this.attrLabels.length; ++i) {
            for (int k = 0; k < this.attrLabels[i].length; ++k) {
                this.attrLabels[i][k] = labels[i][k];
            }
        }

    }

    /**
     * Loads branch A. Each of the 8 rows gets a new array sized to the matching source row, so
     * later changes to the caller's outer arrays do not reach this table. entries needs at least 8
     * rows and links at least 9 rows of 2 values.
     */
    public final void setEntriesA(String[][] entries, int[][] links) {
        int i;
        for (i = 0; i < this.entryNamesA.length; ++i) {
            // Row lengths are copied as they are, because describeItem, describeNext and
            // unlockNext tell entry kinds apart by length (4, 5 or 6).
            this.entryNamesA[i] = new String[entries[i].length];
        }

        for (i = 0; i < this.entryNamesA.length; ++i) {
            for (int k = 0; k < this.entryNamesA[i].length; ++k) {
                this.entryNamesA[i][k] = entries[i][k];
            }
        }

        // Link points are copied into the fixed 9x2 arrays made at field initialisation, not
        // replaced.
        for (i = 0; i < this.linksA.length; ++i) {
            for (int k = 0; k < this.linksA[i].length; ++k) {
                this.linksA[i][k] = links[i][k];
            }
        }

    }

    /**
     * Same copy as setEntriesA, for branch B and its links.
     */
    public final void setEntriesB(String[][] entries, int[][] links) {
        int i;
        for (i = 0; i < this.entryNamesB.length; ++i) {
            this.entryNamesB[i] = new String[entries[i].length];
        }

        for (i = 0; i < this.entryNamesB.length; ++i) {
            for (int k = 0; k < this.entryNamesB[i].length; ++k) {
                this.entryNamesB[i][k] = entries[i][k];
            }
        }

        for (i = 0; i < this.linksB.length; ++i) {
            for (int k = 0; k < this.linksB[i].length; ++k) {
                this.linksB[i][k] = links[i][k];
            }
        }

    }

    /**
     * Same copy as setEntriesA, for branch C and its links.
     */
    public final void setEntriesC(String[][] entries, int[][] links) {
        int i;
        for (i = 0; i < this.entryNamesC.length; ++i) {
            this.entryNamesC[i] = new String[entries[i].length];
        }

        for (i = 0; i < this.entryNamesC.length; ++i) {
            for (int k = 0; k < this.entryNamesC[i].length; ++k) {
                this.entryNamesC[i][k] = entries[i][k];
            }
        }

        for (i = 0; i < this.linksC.length; ++i) {
            for (int k = 0; k < this.linksC[i].length; ++k) {
                this.linksC[i][k] = links[i][k];
            }
        }

    }

    /**
     * Same copy as setEntriesA, for branch D and its links.
     */
    public final void setEntriesD(String[][] entries, int[][] links) {
        int i;
        for (i = 0; i < this.entryNamesD.length; ++i) {
            this.entryNamesD[i] = new String[entries[i].length];
        }

        for (i = 0; i < this.entryNamesD.length; ++i) {
            for (int k = 0; k < this.entryNamesD[i].length; ++k) {
                this.entryNamesD[i][k] = entries[i][k];
            }
        }

        for (i = 0; i < this.linksD.length; ++i) {
            for (int k = 0; k < this.linksD[i].length; ++k) {
                this.linksD[i][k] = links[i][k];
            }
        }

    }

    /**
     * Same copy as setEntriesA, for branch E and its links.
     */
    public final void setEntriesE(String[][] entries, int[][] links) {
        int i;
        for (i = 0; i < this.entryNamesE.length; ++i) {
            this.entryNamesE[i] = new String[entries[i].length];
        }

        for (i = 0; i < this.entryNamesE.length; ++i) {
            for (int k = 0; k < this.entryNamesE[i].length; ++k) {
                this.entryNamesE[i][k] = entries[i][k];
            }
        }

        for (i = 0; i < this.linksE.length; ++i) {
            for (int k = 0; k < this.linksE[i].length; ++k) {
                this.linksE[i][k] = links[i][k];
            }
        }

    }

    /**
     * The three strings are spliced into menu options, list statuses, prompts and the confirmation
     * title; they must be set before the first draw with the chart open.
     */
    public final void setLabels(String type, String cost, String suffix) {
        this.typeName = type;
        this.costUnit = cost;
        this.actionSuffix = suffix;
    }

    // Entries of length 5 raise an attribute, length 4 teach a skill, length 6 do both.
    private String describeItem(String[][] entries, int index) {
        // Builds '/'-separated segments: the description, the type line, then the effect lines
        // picked by the entry's row length. Rows of any other length yield only the first two
        // segments.
        StringBuffer text = new StringBuffer();
        text.append(entries[index][1]).append("/");
        text.append(this.typeName).append("效果:/");
        if (entries[index].length == 5) {
            appendAttrName(entries, text, index);
            // Codes a, s, m and h add a flat amount; every other code is printed with a percent
            // sign. Example: row [..,"z","5"] prints the raise as 5%, row [..,"a","5"] as plain 5.
            if (!entries[index][3].equals("a") && !entries[index][3].equals("s") && !entries[index][3].equals("m") && !entries[index][3].equals("h")) {
                text.append("/永久提升").append(entries[index][4]).append("%/");
            } else {
                text.append("/永久提升").append(entries[index][4]).append("/");
            }
        } else if (entries[index].length == 4) {
            text.append("领悟武技/<");
            // The skill id in [3] is parsed as an int and indexes BattleText.skills, whose column
            // 1 supplies the name; a non-numeric value throws NumberFormatException.
            text.append(BattleText.skills[Integer.parseInt(entries[index][3])][1]).append(">/");
            text.append(BattleText.describeSkill(Integer.parseInt(entries[index][3]))).append("/");
        } else if (entries[index].length == 6) {
            appendAttrName(entries, text, index);
            if (!entries[index][3].equals("a") && !entries[index][3].equals("s") && !entries[index][3].equals("m") && !entries[index][3].equals("h")) {
                text.append("/永久提升").append(entries[index][4]).append("%/");
            } else {
                text.append("/永久提升").append(entries[index][4]).append("/");
            }

            text.append("领悟武技/<");
            text.append(BattleText.skills[Integer.parseInt(entries[index][5])][1]).append(">/");
            text.append(BattleText.describeSkill(Integer.parseInt(entries[index][5]))).append("/");
        }

        return text.toString();
    }

    /**
     * Text for the unlock prompt of the member's next locked entry: name, effects, cost from [2],
     * the member's current starPoints and a closing question. firstLockedIndex is evaluated three
     * times on unchanged flags, so all three give the same entry.
     */
    private String describeNext(int member, String[][] entries, boolean[][] unlocked) {
        StringBuffer text = new StringBuffer();
        text.append("<").append(entries[firstLockedIndex(member, unlocked)][0]).append(">/");
        text.append(this.describeItem(entries, firstLockedIndex(member, unlocked)));
        text.append("需要").append(this.costUnit).append(":");
        text.append(entries[firstLockedIndex(member, unlocked)][2]).append("/");
        text.append("当前").append(this.costUnit).append(":");
        // Shows the balance before any deduction, since canAfford only runs after the player
        // confirms.
        text.append(LayoutConstants.starPoints[member]).append("/");
        text.append("是否").append(this.typeName).append("?");
        return text.toString();
    }

    // Index of the first entry of the branch the member has not unlocked yet.
    private static int firstLockedIndex(int member, boolean[][] unlocked) {
        // Scans all eight flags and keeps the first false one. Example: T,T,F,F,... gives 2. When
        // all eight are true it returns 0, so callers rely on hasLocked having confirmed a locked
        // entry exists.
        boolean found = false;
        int index = 0;

        for (int i = 0; i < 8; ++i) {
            if (!unlocked[member][i] && !found) {
                index = i;
                found = true;
            }
        }

        return index;
    }

    /**
     * Turns the code in [3] into the matching Inventory attribute name inside angle brackets. z,
     * d, b, f and l get one suffix string, h and m another. An unlisted code produces empty
     * brackets.
     */
    private static void appendAttrName(String[][] entries, StringBuffer text, int index) {
        text.append("<");
        if (entries[index][3].equals("a")) {
            text.append(Inventory.attrAttack);
        } else if (entries[index][3].equals("s")) {
            text.append(Inventory.attrDefense);
        } else if (entries[index][3].equals("z")) {
            text.append(Inventory.attrHit).append("率");
        } else if (entries[index][3].equals("d")) {
            text.append(Inventory.attrDodge).append("率");
        } else if (entries[index][3].equals("b")) {
            text.append(Inventory.attrCrit).append("率");
        } else if (entries[index][3].equals("f")) {
            text.append(Inventory.attrCounter).append("率");
        } else if (entries[index][3].equals("l")) {
            text.append(Inventory.attrCombo).append("率");
        } else if (entries[index][3].equals("h")) {
            text.append(Inventory.attrHp).append("上限");
        } else if (entries[index][3].equals("m")) {
            text.append(Inventory.attrMp).append("上限");
        }

        text.append(">");
    }

    /**
     * Parses [4] and adds it to the member's matching LayoutConstants stat, using the same codes
     * as appendAttrName. An unlisted code changes nothing, and a non-numeric amount throws.
     */
    private static void applyBonus(String[][] entries, int member, int index) {
        if (entries[index][3].equals("a")) {
            LayoutConstants.attack[member] += Integer.parseInt(entries[index][4]);
        } else if (entries[index][3].equals("s")) {
            LayoutConstants.defense[member] += Integer.parseInt(entries[index][4]);
        } else if (entries[index][3].equals("z")) {
            LayoutConstants.hitRate[member] += Integer.parseInt(entries[index][4]);
        } else if (entries[index][3].equals("d")) {
            LayoutConstants.dodgeRate[member] += Integer.parseInt(entries[index][4]);
        } else if (entries[index][3].equals("b")) {
            LayoutConstants.critRate[member] += Integer.parseInt(entries[index][4]);
        } else if (entries[index][3].equals("f")) {
            LayoutConstants.counterRate[member] += Integer.parseInt(entries[index][4]);
        } else if (entries[index][3].equals("l")) {
            LayoutConstants.comboRate[member] += Integer.parseInt(entries[index][4]);
        } else if (entries[index][3].equals("h")) {
            LayoutConstants.maxHp[member] += Integer.parseInt(entries[index][4]);
        } else if (entries[index][3].equals("m")) {
            LayoutConstants.maxMp[member] += Integer.parseInt(entries[index][4]);
        }

    }

    /**
     * Applies the next locked entry of the branch: stat bonus, skill, or both, by row length. It
     * then refreshes the attribute panel and marks the entry unlocked. Points are not touched
     * here; canAfford has already deducted them.
     */
    private void unlockNext(int member, boolean[][] unlocked, String[][] entries) {
        int next = firstLockedIndex(member, unlocked);
        if (entries[next].length == 5) {
            applyBonus(entries, member, next);
        } else if (entries[next].length == 4) {
            BattleText.learnSkill(member, Integer.parseInt(entries[next][3]));
        } else if (entries[next].length == 6) {
            applyBonus(entries, member, next);
            BattleText.learnSkill(member, Integer.parseInt(entries[next][5]));
        }

        // Only the panel section for the team slot holding this member is refreshed; a member in
        // none of the three slots gets no refresh.
        if (member == this.owner.owner.team.firstMember) {
            this.owner.attrPanel.refreshFirst();
        } else if (member == this.owner.owner.team.secondMember) {
            this.owner.attrPanel.refreshSecond();
        } else if (member == this.owner.owner.team.thirdMember) {
            this.owner.attrPanel.refreshThird();
        }

        // The index is looked up again before the flag is set, which gives the same entry as at
        // the start because nothing in between changes the flags.
        unlocked[member][firstLockedIndex(member, unlocked)] = true;
    }

    // Deducts the cost when the member has enough points.
    private boolean canAfford(int member, String[][] entries, boolean[][] unlocked) {
        // Compares the member's starPoints with the cost in [2] of the next locked entry and
        // deducts it on success. Example: 30 points and cost 20 returns true and leaves 10; cost
        // 40 returns false and leaves 30.
        boolean paid = false;
        if (LayoutConstants.starPoints[member] >= Integer.parseInt(entries[firstLockedIndex(member, unlocked)][2])) {
            paid = true;
            LayoutConstants.starPoints[member] -= Integer.parseInt(entries[firstLockedIndex(member, unlocked)][2]);
        }

        return paid;
    }

    /**
     * Shows one 31x13 cell of slotFrame through a clip. The image is shifted up by row * 13 and
     * left by 31 when selected. Example: row 2 selected draws the image at (x - 31, y - 26).
     */
    private void drawSlot(Graphics graphics, int row, int x, int y, boolean selected) {
        int offset = 0;
        if (selected) {
            offset = 31;
        }

        graphics.setClip(x, y, 31, 13);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y are the image's top-left corner.
        graphics.drawImage(this.slotFrame, x - offset, y - row * 13, 20);
        // The clip is restored to the full screen after each clipped draw, because later drawing
        // assumes no clip.
        graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /**
     * Draws an 8x10 pointer at x and at x + 47, on both sides of the selected slot. Counter values
     * 0-1 show the image's first 8-pixel column, 2-3 show the next one (image shifted left by 8).
     */
    private void drawBlink(Graphics graphics, int x, int y) {
        if (this.blinkFrame == 0 || this.blinkFrame == 1) {
            graphics.setClip(x, y, 8, 10);
            graphics.drawImage(this.pointerImage, x, y, 20);
            graphics.setClip(x + 47, y, 8, 10);
            graphics.drawImage(this.pointerImage, x + 47, y, 20);
        } else if (this.blinkFrame == 2 || this.blinkFrame == 3) {
            graphics.setClip(x, y, 8, 10);
            graphics.drawImage(this.pointerImage, x - 8, y, 20);
            graphics.setClip(x + 47, y, 8, 10);
            graphics.drawImage(this.pointerImage, x - 8 + 47, y, 20);
        }

        graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        // Each call advances the counter and wraps 4 back to 0, so each pointer frame lasts two
        // calls.
        ++this.blinkFrame;
        if (this.blinkFrame == 4) {
            this.blinkFrame = 0;
        }

    }

    /**
     * Paints the overview: member panel, slot menus, points, the five branch slots, the linked
     * paths and the orbs of fully unlocked branches.
     */
    private void drawMain(Graphics graphics, int x, int y) {
        GfxUtil.drawPanel(graphics, x + 122, y + 62, 97, 92, true);
        GfxUtil.drawPanel(graphics, x + 21, y + 80, 97, 74, true);
        GfxUtil.drawPanel(graphics, x + 21, y + 157, 198, 132, true);
        graphics.drawImage(this.arrowImage, x + 33, y + 164, 20);
        int i;
        // While the sub-menu is active, the slot menu of the current row gets action 3 and the
        // other two get action 7, and memberIndex is resolved again from the team.
        if (this.owner.inSubMenu) {
            if (this.rowIndex == 0) {
                MainMenu.applyAction(this.owner.slot1Menu, 3);
                MainMenu.applyAction(this.owner.slot2Menu, 7);
                MainMenu.applyAction(this.owner.slot3Menu, 7);
                this.memberIndex = this.owner.owner.team.firstMember;
            } else if (this.rowIndex == 1) {
                MainMenu.applyAction(this.owner.slot2Menu, 3);
                MainMenu.applyAction(this.owner.slot3Menu, 7);
                MainMenu.applyAction(this.owner.slot1Menu, 7);
                this.memberIndex = this.owner.owner.team.secondMember;
            } else if (this.rowIndex == 2) {
                MainMenu.applyAction(this.owner.slot3Menu, 3);
                MainMenu.applyAction(this.owner.slot2Menu, 7);
                MainMenu.applyAction(this.owner.slot1Menu, 7);
                this.memberIndex = this.owner.owner.team.thirdMember;
            }
        } else {
            MainMenu.applyAction(this.owner.slot3Menu, 7);
            MainMenu.applyAction(this.owner.slot2Menu, 7);
            MainMenu.applyAction(this.owner.slot1Menu, 7);
        }

        // Only the slot menu of the current row is positioned, advanced and painted, at (69, 125)
        // from the origin.
        if (this.rowIndex == 0) {
            this.owner.slot1Menu.setPosition(x + 69, y + 125);
            this.owner.slot1Menu.nextFrame();
            this.owner.slot1Menu.paint(graphics);
        } else if (this.rowIndex == 1) {
            this.owner.slot2Menu.setPosition(x + 69, y + 125);
            this.owner.slot2Menu.nextFrame();
            this.owner.slot2Menu.paint(graphics);
        } else if (this.rowIndex == 2) {
            this.owner.slot3Menu.setPosition(x + 69, y + 125);
            this.owner.slot3Menu.nextFrame();
            this.owner.slot3Menu.paint(graphics);
        }

        // A 15x15 clip shows one icon of the attribute panel's iconSheet, with the sheet offset up
        // by 28 pixels.
        graphics.setClip(x + 21, y + 62, 15, 15);
        graphics.drawImage(this.owner.attrPanel.iconSheet, x + 21, -28 + y, 20);
        this.owner.drawHint(graphics, x + 38, y + 63, 10);
        this.owner.drawHint(graphics, x + 63, y + 63, 18);
        // Prints the member's starPoints with the num2Image digit sheet in 7x10 digits.
        GfxUtil.drawNumber(this.owner.num2Image, graphics, LayoutConstants.starPoints[this.memberIndex], x + 65 + 6, y + 65, 7, 10, true, false, 0);
        graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        this.owner.drawNameTag(graphics, x + 69, y + 127, this.memberIndex);
        if (this.owner.inSubMenu) {
            GfxUtil.drawSelector(graphics, x + 69 - 25, y + 125 - 15, 50, true);
        }

        // All five branch cells are drawn unselected first; the selected cell is then drawn over
        // its own slot.
        for (i = 0; i < 5; ++i) {
            this.drawSlot(graphics, i, 155 + x, 68 + y + 17 * i, false);
        }

        this.drawSlot(graphics, this.columnIndex, 155 + x, 68 + y + 17 * this.columnIndex, true);
        if (this.owner.inSubMenu) {
            this.drawBlink(graphics, 143 + x, 69 + y + 17 * this.columnIndex);
            // This reads blinkFrame after drawBlink has already advanced it. The branch highlight
            // from iconImage, clipped to a region chosen per column, shows only while the advanced
            // value is 0 or 1.
            if (this.blinkFrame == 0 || this.blinkFrame == 1) {
                switch (this.columnIndex) {
                    case 0:
                        graphics.setClip(110 + x, 166 + y, 28, 44);
                        graphics.drawImage(this.iconImage, 56 + x, 166 + y, 20);
                        break;
                    case 1:
                        graphics.setClip(56 + x, 202 + y, 54, 23);
                        graphics.drawImage(this.iconImage, 56 + x, 181 + y, 20);
                        break;
                    case 2:
                        graphics.setClip(131 + x, 203 + y, 54, 21);
                        graphics.drawImage(this.iconImage, 131 + x, 203 + y, 20);
                        break;
                    case 3:
                        graphics.setClip(75 + x, 219 + y, 42, 40);
                        graphics.drawImage(this.iconImage, 75 + x, 175 + y, 20);
                        break;
                    case 4:
                        graphics.setClip(123 + x, 219 + y, 40, 40);
                        graphics.drawImage(this.iconImage, 81 + x, 175 + y, 20);
                }
            }
        }

        graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        GfxUtil.drawSoftKeys(graphics, 1);
        GfxUtil.drawBorder(graphics, 0);
        // Paths of all five branches are drawn for the current member, whatever branch is
        // selected.
        this.drawLinks(graphics, x, y, this.memberIndex, SkillFlags.unlockedA, this.linksA);
        this.drawLinks(graphics, x, y, this.memberIndex, SkillFlags.unlockedB, this.linksB);
        this.drawLinks(graphics, x, y, this.memberIndex, SkillFlags.unlockedC, this.linksC);
        this.drawLinks(graphics, x, y, this.memberIndex, SkillFlags.unlockedD, this.linksD);
        this.drawLinks(graphics, x, y, this.memberIndex, SkillFlags.unlockedE, this.linksE);
        this.orbSprite.nextFrame();
        // hasLocked is passed columnIndex each time, so each check tests the member's flags in
        // that branch table. An orb is painted at that branch's fixed spot only when all eight
        // entries there are unlocked.
        if (!this.hasLocked(this.columnIndex, SkillFlags.unlockedA)) {
            this.orbSprite.setPosition(120 + x, 175 + y);
            this.orbSprite.paint(graphics);
        }

        if (!this.hasLocked(this.columnIndex, SkillFlags.unlockedB)) {
            this.orbSprite.setPosition(45 + x, 210 + y);
            this.orbSprite.paint(graphics);
        }

        if (!this.hasLocked(this.columnIndex, SkillFlags.unlockedC)) {
            this.orbSprite.setPosition(195 + x, 210 + y);
            this.orbSprite.paint(graphics);
        }

        if (!this.hasLocked(this.columnIndex, SkillFlags.unlockedD)) {
            this.orbSprite.setPosition(72 + x, 268 + y);
            this.orbSprite.paint(graphics);
        }

        if (!this.hasLocked(this.columnIndex, SkillFlags.unlockedE)) {
            this.orbSprite.setPosition(169 + x, 268 + y);
            this.orbSprite.paint(graphics);
        }

    }

    /**
     * State 1 option menu. When the branch still has a locked entry the options are unlock, view
     * and back; otherwise only view and back.
     */
    private void drawMenuChoice(Graphics graphics) {
        boolean canUnlock = false;
        // canUnlock is true when the selected branch has at least one locked entry for the member.
        if (this.columnIndex == 0) {
            canUnlock = this.hasLocked(this.columnIndex, SkillFlags.unlockedA);
        } else if (this.columnIndex == 1) {
            canUnlock = this.hasLocked(this.columnIndex, SkillFlags.unlockedB);
        } else if (this.columnIndex == 2) {
            canUnlock = this.hasLocked(this.columnIndex, SkillFlags.unlockedC);
        } else if (this.columnIndex == 3) {
            canUnlock = this.hasLocked(this.columnIndex, SkillFlags.unlockedD);
        } else if (this.columnIndex == 4) {
            canUnlock = this.hasLocked(this.columnIndex, SkillFlags.unlockedE);
        }

        String[] options;
        if (canUnlock) {
            options = new String[]{this.typeName, "查看", "返回"};
            this.softMenu.drawMenu(graphics, options);
        } else {
            options = new String[]{"查看", "返回"};
            this.softMenu.drawMenu(graphics, options);
        }

        // Maps the chosen index per layout. With unlock offered, 0 goes to confirmation (state 4),
        // 1 to the list (state 2) and 2 goes back. Without it, 0 goes to the list and 1 goes back.
        if (this.selectPressed) {
            if (this.softMenu.selectedIndex() == 1 && canUnlock) {
                this.state = 2;
            } else if (this.softMenu.selectedIndex() == 0 && canUnlock) {
                this.state = 4;
            } else if (this.softMenu.selectedIndex() == 2) {
                this.backPressed = true;
            } else if (this.softMenu.selectedIndex() == 1 && !canUnlock) {
                this.backPressed = true;
            } else if (this.softMenu.selectedIndex() == 0 && !canUnlock) {
                this.state = 2;
            }

            // The menu is reset after each choice so it opens on its first option next time.
            this.softMenu.reset();
            this.selectPressed = false;
        }

        // A back set by the menu choice above or by the soft-right key returns to the overview in
        // the same frame.
        if (this.backPressed) {
            this.state = 0;
            this.softMenu.reset();
            this.backPressed = false;
        }

    }

    /**
     * State 2 list of the branch's entries with unlocked/locked status, headed by the branch label
     * and a scrolling description.
     */
    private void drawDetail(Graphics graphics, int x, int y) {
        int i;
        if (this.detailMode == 0) {
            // Sums the width of each character plus 2 pixels. Example: 10 characters of width 12
            // give a textWidth of 140.
            this.textWidth = 0;

            for (i = 0; i < this.attrLabels[this.columnIndex][1].length(); ++i) {
                this.textWidth += GameConfig.font.charWidth(this.attrLabels[this.columnIndex][1].charAt(i));
                this.textWidth += 2;
            }

            // Fresh arrays of 8 rows are built each time the list opens, taking names from column
            // 0 of the selected branch.
            this.menuLabels = new String[8];
            this.menuStatus = new String[8];
            if (this.columnIndex == 0) {
                for (i = 0; i < this.menuLabels.length; ++i) {
                    this.menuLabels[i] = this.entryNamesA[i][0];
                    if (SkillFlags.unlockedA[this.memberIndex][i]) {
                        this.menuStatus[i] = (new StringBuffer("已")).append(this.typeName).toString();
                    } else {
                        this.menuStatus[i] = (new StringBuffer("未")).append(this.typeName).toString();
                    }
                }
            } else if (this.columnIndex == 1) {
                for (i = 0; i < this.menuLabels.length; ++i) {
                    this.menuLabels[i] = this.entryNamesB[i][0];
                    if (SkillFlags.unlockedB[this.memberIndex][i]) {
                        this.menuStatus[i] = (new StringBuffer("已")).append(this.typeName).toString();
                    } else {
                        this.menuStatus[i] = (new StringBuffer("未")).append(this.typeName).toString();
                    }
                }
            } else if (this.columnIndex == 2) {
                for (i = 0; i < this.menuLabels.length; ++i) {
                    this.menuLabels[i] = this.entryNamesC[i][0];
                    if (SkillFlags.unlockedC[this.memberIndex][i]) {
                        this.menuStatus[i] = (new StringBuffer("已")).append(this.typeName).toString();
                    } else {
                        this.menuStatus[i] = (new StringBuffer("未")).append(this.typeName).toString();
                    }
                }
            } else if (this.columnIndex == 3) {
                for (i = 0; i < this.menuLabels.length; ++i) {
                    this.menuLabels[i] = this.entryNamesD[i][0];
                    if (SkillFlags.unlockedD[this.memberIndex][i]) {
                        this.menuStatus[i] = (new StringBuffer("已")).append(this.typeName).toString();
                    } else {
                        this.menuStatus[i] = (new StringBuffer("未")).append(this.typeName).toString();
                    }
                }
            } else if (this.columnIndex == 4) {
                for (i = 0; i < this.menuLabels.length; ++i) {
                    this.menuLabels[i] = this.entryNamesE[i][0];
                    if (SkillFlags.unlockedE[this.memberIndex][i]) {
                        this.menuStatus[i] = (new StringBuffer("已")).append(this.typeName).toString();
                    } else {
                        this.menuStatus[i] = (new StringBuffer("未")).append(this.typeName).toString();
                    }
                }
            }

            // Mode 0 builds the lists and draws nothing, so the list appears on the next frame.
            // Input is ignored during this frame.
            this.detailMode = 1;
        } else if (this.detailMode == 1) {
            this.owner.drawTabBar(graphics, x, y);
            GfxUtil.drawPanel(graphics, x + 18, y + 59, 204, (GameConfig.font.getHeight() + 7) * 2, true);
            GfxUtil.drawText(graphics, (new StringBuffer("<")).append(this.attrLabels[this.columnIndex][0]).append(">").toString(), GameConfig.screenWidth >> 1, y + 59 + 4, 17, 16777215, 0);
            // Clip to the second line of the header panel, 194 pixels wide, so the moving text
            // shows only inside it.
            graphics.setClip(x + 18 + 5, y + 59 + 4 + GameConfig.font.getHeight() + 3, 194, GameConfig.font.getHeight() + 5);
            // Scrolling description line
            GfxUtil.drawText(graphics, this.attrLabels[this.columnIndex][1], x + 204 + this.scrollOffset, y + 59 + 4 + GameConfig.font.getHeight() + 3, 20, 16777215, 0);
            // The text starts at x + 204 and moves left 2 pixels a frame. It restarts when its
            // left edge reaches x - textWidth, i.e. when scrollOffset <= -(204 + textWidth).
            // Example: textWidth 140 restarts after 172 frames.
            this.scrollOffset -= 2;
            if (x + 204 + this.scrollOffset <= x - this.textWidth) {
                this.scrollOffset = 0;
            }

            graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            // Rows that fit below the header and above a 290-pixel line, with a 10-pixel margin.
            // Example: y = 0 and font height 12 gives 290 - 102 - 10 = 178 pixels, and 178 / 15 =
            // 11 rows.
            int space = 290 - (y + 59 + (GameConfig.font.getHeight() + 7) * 2 + 5) - 10;
            int rows = space / (GameConfig.font.getHeight() + 3);
            this.listMenu.drawList(graphics, this.menuLabels, this.menuStatus, x + 18, y + 59 + (GameConfig.font.getHeight() + 7) * 2 + 5, 204, rows);
            GfxUtil.drawSoftKeys(graphics, 1);
            GfxUtil.drawBorder(graphics, 0);
            // listMenu is not reset here, so state 3 reads the chosen row through
            // selectedIndex.
            if (this.selectPressed) {
                this.scrollOffset = 0;
                this.selectPressed = false;
                this.state = 3;
            }

            // Back discards the lists and scroll position and resets listMenu so the next open
            // starts at the top, then returns to the overview.
            if (this.backPressed) {
                this.detailMode = 0;
                if (this.menuLabels != null) {
                    for (i = 0; i < this.menuLabels.length; ++i) {
                        this.menuLabels[i] = null;
                    }

                    this.menuLabels = null;
                }

                if (this.menuStatus != null) {
                    for (i = 0; i < this.menuStatus.length; ++i) {
                        this.menuStatus[i] = null;
                    }

                    this.menuStatus = null;
                }

                this.scrollOffset = 0;
                this.listMenu.reset();
                this.state = 0;
                this.backPressed = false;
            }
        }

    }

    /**
     * Per-frame entry point. With the star chart closed it shows only a notice; otherwise it
     * paints the current state and acts on the input flags set since the last frame.
     */
    public final void draw(Graphics graphics, int x, int y) {
        // The notice panel is centred vertically and is two font heights tall; 16777215 is white
        // (0xFFFFFF) and anchor 17 is TOP | HCENTER.
        if (!this.owner.owner.starChartOpen) {
            this.owner.drawTabBar(graphics, x, y);
            GfxUtil.drawPanel(graphics, 18 + x + 5, y + (GameConfig.screenHeight >> 1) - GameConfig.font.getHeight() + (GameConfig.font.getHeight() >> 1), 194, GameConfig.font.getHeight() << 1, true);
            GfxUtil.drawText(graphics, "<星盘系统未开启>", GameConfig.screenWidth >> 1, y + (GameConfig.screenHeight >> 1), 17, 16777215, 0);
            GfxUtil.drawBorder(graphics, 0);
        } else {
            switch (this.state) {
                case 0:
                    this.owner.drawTabBar(graphics, x, y);
                    // memberIndex is re-read from the team every frame, so a change in team order
                    // shows up before drawing.
                    if (this.rowIndex == 0) {
                        this.memberIndex = this.owner.owner.team.firstMember;
                    } else if (this.rowIndex == 1) {
                        this.memberIndex = this.owner.owner.team.secondMember;
                    } else if (this.rowIndex == 2) {
                        this.memberIndex = this.owner.owner.team.thirdMember;
                    }

                    this.drawMain(graphics, x, y);
                    break;
                case 1:
                    this.drawMenuChoice(graphics);
                    break;
                case 2:
                    this.drawDetail(graphics, x, y);
                    break;
                case 3:
                    // Step 0 reads the entry picked in listMenu for the selected branch and builds
                    // its text. Nothing is drawn this frame, and stage moves to 1.
                    if (this.stage == 0) {
                        if (this.columnIndex == 0) {
                            this.selectedTitle = this.entryNamesA[this.listMenu.selectedIndex()][0];
                            this.selectedText = this.describeItem(this.entryNamesA, this.listMenu.selectedIndex());
                        } else if (this.columnIndex == 1) {
                            this.selectedTitle = this.entryNamesB[this.listMenu.selectedIndex()][0];
                            this.selectedText = this.describeItem(this.entryNamesB, this.listMenu.selectedIndex());
                        } else if (this.columnIndex == 2) {
                            this.selectedTitle = this.entryNamesC[this.listMenu.selectedIndex()][0];
                            this.selectedText = this.describeItem(this.entryNamesC, this.listMenu.selectedIndex());
                        } else if (this.columnIndex == 3) {
                            this.selectedTitle = this.entryNamesD[this.listMenu.selectedIndex()][0];
                            this.selectedText = this.describeItem(this.entryNamesD, this.listMenu.selectedIndex());
                        } else if (this.columnIndex == 4) {
                            this.selectedTitle = this.entryNamesE[this.listMenu.selectedIndex()][0];
                            this.selectedText = this.describeItem(this.entryNamesE, this.listMenu.selectedIndex());
                        }

                        this.stage = 1;
                    } else if (this.stage == 1) {
                        this.owner.drawTabBar(graphics, x, y);
                        this.detailPanel.draw(graphics, this.selectedTitle, this.selectedText);
                        GfxUtil.drawBorder(graphics, 0);
                        // Back drops the text and resets the panel, returning to the list.
                        // detailMode stays 1, so the list reappears without being rebuilt.
                        if (this.backPressed) {
                            this.stage = 0;
                            this.selectedTitle = null;
                            this.selectedText = null;
                            this.detailPanel.reset();
                            this.state = 2;
                            this.backPressed = false;
                        }
                    }
                    break;
                case 4:
                    // Step 0 builds the confirmation title from typeName plus actionSuffix and the
                    // text from describeNext for the selected branch, then switches to step 1.
                    if (this.detailStage == 0) {
                        this.tipTitle = (new StringBuffer(String.valueOf(this.typeName))).append(this.actionSuffix).toString();
                        if (this.columnIndex == 0) {
                            this.tipText = this.describeNext(this.memberIndex, this.entryNamesA, SkillFlags.unlockedA);
                        } else if (this.columnIndex == 1) {
                            this.tipText = this.describeNext(this.memberIndex, this.entryNamesB, SkillFlags.unlockedB);
                        } else if (this.columnIndex == 2) {
                            this.tipText = this.describeNext(this.memberIndex, this.entryNamesC, SkillFlags.unlockedC);
                        } else if (this.columnIndex == 3) {
                            this.tipText = this.describeNext(this.memberIndex, this.entryNamesD, SkillFlags.unlockedD);
                        } else if (this.columnIndex == 4) {
                            this.tipText = this.describeNext(this.memberIndex, this.entryNamesE, SkillFlags.unlockedE);
                        }

                        this.detailStage = 1;
                    } else if (this.detailStage == 1) {
                        this.owner.drawTabBar(graphics, x, y);
                        this.detailPanel.draw(graphics, this.tipTitle, this.tipText);
                        GfxUtil.drawSoftKeys(graphics, 3);
                        GfxUtil.drawBorder(graphics, 0);
                        // A confirmed purchase first tries canAfford, which deducts the cost only
                        // when points suffice. On success the entry is unlocked; otherwise the
                        // shortage message is shown.
                        if (this.selectPressed) {
                            if (this.columnIndex == 0) {
                                if (!this.canAfford(this.memberIndex, this.entryNamesA, SkillFlags.unlockedA)) {
                                    // selectPressed stays set while showMessage returns false, so
                                    // this branch runs and redraws the message each frame.
                                    // canAfford is re-checked each time, but it deducts nothing
                                    // while points stay short. When the message finishes, the box
                                    // is reset, the flag cleared and, if sound is on, effect 1
                                    // plays.
                                    if (this.promptBox.showMessage((new StringBuffer(String.valueOf(GameConfig.memberNames[this.memberIndex]))).append(this.costUnit).append("不够!").toString(), graphics)) {
                                        this.promptBox.reset();
                                        this.selectPressed = false;
                                        if (GameConfig.soundEnabled) {
                                            this.owner.owner.playEffect(1, this.owner.owner.effectLevel, this.owner.owner.effectLevel, false);
                                        }
                                    }
                                } else {
                                    // After unlocking, backPressed is set so the block below
                                    // closes the confirmation in this same frame and returns to
                                    // the overview.
                                    this.unlockNext(this.memberIndex, SkillFlags.unlockedA, this.entryNamesA);
                                    this.selectPressed = false;
                                    this.backPressed = true;
                                }
                            } else if (this.columnIndex == 1) {
                                if (!this.canAfford(this.memberIndex, this.entryNamesB, SkillFlags.unlockedB)) {
                                    if (this.promptBox.showMessage((new StringBuffer(String.valueOf(GameConfig.memberNames[this.memberIndex]))).append(this.costUnit).append("不够!").toString(), graphics)) {
                                        this.promptBox.reset();
                                        this.selectPressed = false;
                                        if (GameConfig.soundEnabled) {
                                            this.owner.owner.playEffect(1, this.owner.owner.effectLevel, this.owner.owner.effectLevel, false);
                                        }
                                    }
                                } else {
                                    this.unlockNext(this.memberIndex, SkillFlags.unlockedB, this.entryNamesB);
                                    this.selectPressed = false;
                                    this.backPressed = true;
                                }
                            } else if (this.columnIndex == 2) {
                                if (!this.canAfford(this.memberIndex, this.entryNamesC, SkillFlags.unlockedC)) {
                                    if (this.promptBox.showMessage((new StringBuffer(String.valueOf(GameConfig.memberNames[this.memberIndex]))).append(this.costUnit).append("不够!").toString(), graphics)) {
                                        this.promptBox.reset();
                                        this.selectPressed = false;
                                        if (GameConfig.soundEnabled) {
                                            this.owner.owner.playEffect(1, this.owner.owner.effectLevel, this.owner.owner.effectLevel, false);
                                        }
                                    }
                                } else {
                                    this.unlockNext(this.memberIndex, SkillFlags.unlockedC, this.entryNamesC);
                                    this.selectPressed = false;
                                    this.backPressed = true;
                                }
                            } else if (this.columnIndex == 3) {
                                if (!this.canAfford(this.memberIndex, this.entryNamesD, SkillFlags.unlockedD)) {
                                    if (this.promptBox.showMessage((new StringBuffer(String.valueOf(GameConfig.memberNames[this.memberIndex]))).append(this.costUnit).append("不够!").toString(), graphics)) {
                                        this.promptBox.reset();
                                        this.selectPressed = false;
                                        if (GameConfig.soundEnabled) {
                                            this.owner.owner.playEffect(1, this.owner.owner.effectLevel, this.owner.owner.effectLevel, false);
                                        }
                                    }
                                } else {
                                    this.unlockNext(this.memberIndex, SkillFlags.unlockedD, this.entryNamesD);
                                    this.selectPressed = false;
                                    this.backPressed = true;
                                }
                            } else if (this.columnIndex == 4) {
                                if (!this.canAfford(this.memberIndex, this.entryNamesE, SkillFlags.unlockedE)) {
                                    if (this.promptBox.showMessage((new StringBuffer(String.valueOf(GameConfig.memberNames[this.memberIndex]))).append(this.costUnit).append("不够!").toString(), graphics)) {
                                        this.promptBox.reset();
                                        this.selectPressed = false;
                                        if (GameConfig.soundEnabled) {
                                            this.owner.owner.playEffect(1, this.owner.owner.effectLevel, this.owner.owner.effectLevel, false);
                                        }
                                    }
                                } else {
                                    this.unlockNext(this.memberIndex, SkillFlags.unlockedE, this.entryNamesE);
                                    this.selectPressed = false;
                                    this.backPressed = true;
                                }
                            }
                        }

                        // Leaving state 4, by the back key or after a purchase, clears the prompt
                        // text and resets the shared panel.
                        if (this.backPressed) {
                            this.detailStage = 0;
                            this.tipTitle = null;
                            this.tipText = null;
                            this.detailPanel.reset();
                            this.state = 0;
                            this.backPressed = false;
                        }
                    }
            }
        }

    }

    /**
     * Returns true when column equals columnIndex and the current member has at least one of the
     * eight entries in unlocked still false. Any other column returns false without looking at the
     * flags.
     */
    private boolean hasLocked(int column, boolean[][] unlocked) {
        boolean locked = false;
        if (this.columnIndex == column) {
            for (int i = 0; i < 8; ++i) {
                if (!unlocked[this.memberIndex][i]) {
                    locked = true;
                }
            }

            return locked;
        } else {
            return locked;
        }
    }

    /**
     * Draws one 5x5 point through a clip; an unlit point shifts the image 5 pixels left to show
     * its second frame.
     */
    private void drawDot(Graphics graphics, int x, int y, boolean lit) {
        graphics.setClip(x, y, 5, 5);
        if (lit) {
            graphics.drawImage(this.dotImage, x, y, 20);
        } else {
            graphics.drawImage(this.dotImage, x - 5, y, 20);
        }

        graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    private void drawLinks(Graphics graphics, int x, int y, int member, boolean[][] unlocked, int[][] points) {
        for (int i = 0; i < 9; ++i) {
            if (i != 8 && unlocked[member][i]) {
                // The same line colour is used for every branch.
                graphics.setColor(65279);
                graphics.drawLine(x + points[i][0] + 1, y + points[i][1] + 1, x + points[i + 1][0] + 1, y + points[i + 1][1] + 1);
            }

            // The condition requires entry i - 1 to be unlocked, so the lit argument passed below
            // is always true.
            if (i > 0 && i != 8 && unlocked[member][i - 1]) {
                this.drawDot(graphics, x + points[i][0], y + points[i][1], unlocked[member][i - 1]);
            }
        }

    }

    /**
     * Key handler. It only records intent; draw applies selections on the next frame. With the
     * chart closed, only soft-right does anything: it leaves the sub-menu.
     */
    public final void onKey(int key) {
        if (!this.owner.owner.starChartOpen) {
            if (key == GameConfig.keySoftRight) {
                this.owner.inSubMenu = false;
            }

        } else {
            if (this.state == 0) {
                if (key != GameConfig.keyRight && key != GameConfig.keyNum6) {
                    if (key == GameConfig.keyLeft || key == GameConfig.keyNum4) {
                        // The comparison uses the value before decrementing. Example with 3
                        // members: rowIndex 0 becomes -1, matches 0, and is set to 2; rowIndex 2
                        // becomes 1.
                        if (this.rowIndex-- == 0) {
                            this.rowIndex = this.owner.owner.team.memberCount() - 1;
                            return;
                        }

                        return;
                    }

                    if (key == GameConfig.keySoftRight) {
                        this.owner.inSubMenu = false;
                        return;
                    }

                    // Fire, 5 or soft-left opens the option menu of state 1 for the selected
                    // branch.
                    if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
                        this.state = 1;
                        return;
                    }

                    if (key == GameConfig.keyNum2 || key == GameConfig.keyUp) {
                        // Up wraps from branch 0 to branch 4; down below wraps from 4 to 0.
                        --this.columnIndex;
                        if (this.columnIndex < 0) {
                            this.columnIndex = 4;
                            return;
                        }

                        return;
                    }

                    if (key == GameConfig.keyNum8 || key == GameConfig.keyDown) {
                        ++this.columnIndex;
                        if (this.columnIndex > 4) {
                            this.columnIndex = 0;
                            return;
                        }

                        return;
                    }
                } else {
                    // The comparison uses the value before incrementing. Example with 3 members:
                    // rowIndex 2 matches memberCount() - 1 and is set to 0; rowIndex 0 becomes 1.
                    if (this.rowIndex++ == this.owner.owner.team.memberCount() - 1) {
                        this.rowIndex = 0;
                        return;
                    }

                    return;
                }
            } else if (this.state == 1) {
                // In the option menu the key is both recorded as select/back and passed to
                // softMenu, which moves the highlighted option.
                if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
                    this.selectPressed = true;
                } else if (key == GameConfig.keySoftRight) {
                    this.backPressed = true;
                }

                this.softMenu.handleKey(key);
            } else if (this.state == 2) {
                // Keys are dropped while the list is still being built, so a press cannot act on
                // lists that are not ready yet.
                if (this.detailMode == 0) {
                    return;
                }

                if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
                    this.selectPressed = true;
                } else if (key == GameConfig.keySoftRight) {
                    this.backPressed = true;
                }

                this.listMenu.handleKey(key);
            } else if (this.state == 3) {
                if (this.stage == 0) {
                    return;
                }

                // In the entry text view, fire, 5 and soft-right all close it; other keys reach
                // the panel, for example to scroll.
                if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftRight) {
                    this.backPressed = true;
                }

                this.detailPanel.handleKey(key);
            } else if (this.state == 4) {
                if (this.detailStage == 0) {
                    return;
                }

                if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
                    // Flags are set only when clear, so repeated presses while the shortage
                    // message is up do not restart anything.
                    if (!this.selectPressed) {
                        this.selectPressed = true;
                    }
                } else if (key == GameConfig.keySoftRight && !this.backPressed) {
                    this.backPressed = true;
                }

                this.detailPanel.handleKey(key);
                // The key reaches both the confirmation panel and the prompt box, which is how the
                // shortage message can be dismissed.
                this.promptBox.handleKey(key);
            }

        }
    }

    /**
     * Touch counterpart of onKey. It tests the point against the same set of screen regions from
     * GameConfig and changes the same fields with the same wraparound.
     */
    public final void onPointer(int px, int py) {
        if (!this.owner.owner.starChartOpen) {
            if (GfxUtil.hitTest(px, py, GameConfig.touchSoftRight, true)) {
                this.owner.inSubMenu = false;
            }

        } else {
            if (this.state == 0) {
                if (GfxUtil.hitTest(px, py, GameConfig.touchRight, true)) {
                    // Same pre-increment comparison as the right key: the last team slot wraps to
                    // 0.
                    if (this.rowIndex++ == this.owner.owner.team.memberCount() - 1) {
                        this.rowIndex = 0;
                        return;
                    }

                    return;
                }

                if (GfxUtil.hitTest(px, py, GameConfig.touchLeft, true)) {
                    if (this.rowIndex-- == 0) {
                        this.rowIndex = this.owner.owner.team.memberCount() - 1;
                        return;
                    }

                    return;
                }

                if (GfxUtil.hitTest(px, py, GameConfig.touchSoftRight, true)) {
                    this.owner.inSubMenu = false;
                    return;
                }

                // A tap on soft-left or fire opens the option menu; otherwise up and down regions
                // move between branches.
                if (!GfxUtil.hitTest(px, py, GameConfig.touchSoftLeft, true) && !GfxUtil.hitTest(px, py, GameConfig.touchFire, true)) {
                    if (GfxUtil.hitTest(px, py, GameConfig.touchUp, true)) {
                        --this.columnIndex;
                        if (this.columnIndex < 0) {
                            this.columnIndex = 4;
                            return;
                        }

                        return;
                    }

                    if (GfxUtil.hitTest(px, py, GameConfig.touchDown, true)) {
                        ++this.columnIndex;
                        if (this.columnIndex > 4) {
                            this.columnIndex = 0;
                            return;
                        }

                        return;
                    }
                } else {
                    this.state = 1;
                    return;
                }
            } else if (this.state == 1) {
                // A tap on fire or soft-left selects, a tap on soft-right goes back, and the point
                // is always passed to softMenu as well.
                if (!GfxUtil.hitTest(px, py, GameConfig.touchFire, true) && !GfxUtil.hitTest(px, py, GameConfig.touchSoftLeft, true)) {
                    if (GfxUtil.hitTest(px, py, GameConfig.touchSoftRight, true)) {
                        this.backPressed = true;
                    }
                } else {
                    this.selectPressed = true;
                }

                this.softMenu.handlePointer(px, py);
            } else if (this.state == 2) {
                if (this.detailMode == 0) {
                    return;
                }

                if (!GfxUtil.hitTest(px, py, GameConfig.touchFire, true) && !GfxUtil.hitTest(px, py, GameConfig.touchSoftLeft, true)) {
                    if (GfxUtil.hitTest(px, py, GameConfig.touchSoftRight, true)) {
                        this.backPressed = true;
                    }
                } else {
                    this.selectPressed = true;
                }

                this.listMenu.handlePointer(px, py);
            } else if (this.state == 3) {
                if (this.stage == 0) {
                    return;
                }

                // A tap on fire or soft-right closes the entry text; every tap is still passed to
                // the panel.
                if (GfxUtil.hitTest(px, py, GameConfig.touchFire, true) || GfxUtil.hitTest(px, py, GameConfig.touchSoftRight, true)) {
                    this.backPressed = true;
                }

                this.detailPanel.handlePointer(px, py);
            } else if (this.state == 4) {
                if (this.detailStage == 0) {
                    return;
                }

                // Sets the flags only when clear, as the key path does, then passes the point to
                // both the panel and the prompt box.
                if (!GfxUtil.hitTest(px, py, GameConfig.touchFire, true) && !GfxUtil.hitTest(px, py, GameConfig.touchSoftLeft, true)) {
                    if (GfxUtil.hitTest(px, py, GameConfig.touchSoftRight, true) && !this.backPressed) {
                        this.backPressed = true;
                    }
                } else if (!this.selectPressed) {
                    this.selectPressed = true;
                }

                this.detailPanel.handlePointer(px, py);
                this.promptBox.handlePointer(px, py);
            }

        }
    }

    /**
     * Only forwarded to detailPanel in states 3 and 4, and only after their text has been built.
     */
    public final void onRelease(int key) {
        if (this.owner.owner.starChartOpen) {
            if (this.state == 3) {
                if (this.stage == 0) {
                    return;
                }

                this.detailPanel.onRelease(key);
            } else if (this.state == 4) {
                if (this.detailStage == 0) {
                    return;
                }

                this.detailPanel.onRelease(key);
            }

        }
    }

    /**
     * Passes drags to the detail panel in states 3 and 4 once their text exists; only the x
     * coordinate is forwarded.
     */
    public final void onDrag(int px, int py) {
        if (this.owner.owner.starChartOpen) {
            if (this.state == 3) {
                if (this.stage == 0) {
                    return;
                }

                this.detailPanel.onDrag(px);
            } else if (this.state == 4) {
                if (this.detailStage == 0) {
                    return;
                }

                this.detailPanel.onDrag(px);
            }

        }
    }
}
