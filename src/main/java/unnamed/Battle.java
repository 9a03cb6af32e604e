/*
 * Runs a turn-based fight between the team's members and one LevelStats enemy per kind, advanced
 * by render and by key and touch input. The constructor builds the party, the enemies, the
 * combined units array with one Gauge per unit, and a turn order sorted by speed. It then calls
 * next, which plays the enemies' turns by itself until a living member's turn, builds that
 * member's action menu and waits. press feeds the choices into act and strike, and strike calls
 * next again. render notices the end of the fight: a win pays out once through win, and a loss
 * offers a revival before falling back to the title.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// 战斗: the party against LevelStats enemies, turn by turn in order of speed.
public final class Battle extends Scene {
    /** A bar that moves its shown value towards the actual one. */
    public static final class Gauge {
        /**
         * Drawn hp: render moves it towards actual by a third of the gap each frame, and by at
         * least 1.
         */
        public int shown;
        public int actual;
        /**
         * True while the drawn value still differs from the real one.
         */
        public boolean dirty;
    }

    // 0 fighting, 1 won and paid (the rewards are shown)
    public int state;
    // while fighting: 0 the actor picks an action, 1 a target
    public int step;
    public Unit[] party;
    public Unit[] enemies;
    // party then enemies; gauges[i] is units[i]'s hp bar
    public Unit[] units;
    public Gauge[] gauges;
    /**
     * Set by checkEnd once either side has no living unit. If both sides fall at once, won is true
     * because it tests only the enemies.
     */
    public boolean won;
    public boolean ended;
    // a story battle: WorldMap.STORY row GameState.slot
    public boolean story;

    /**
     * The same units ordered by descending speed. Units of equal speed keep their order in units,
     * so members come before enemies.
     */
    private Unit[] order;
    /**
     * Starting at -1 makes the first advance land on 0, which also raises round to 1.
     */
    private int turn = -1;
    // counts the rounds of turns; enemies use their skills in every other one
    private int round;
    /**
     * The member whose turn waits for input.
     */
    private Unit actor;
    private String[] actions;
    /**
     * skillIds[k] holds the skill id behind action k+1. The array is sized to every learned skill,
     * but only the active skills fill it.
     */
    private int[] skillIds;
    private int power;
    /**
     * power and cost are set by act and spent by strike.
     */
    private int cost;
    private String[] targetNames;
    /**
     * Maps a target menu index to an enemies index, so dead enemies are left out of the menu.
     */
    private int[] targets;
    private MenuList actionMenu = new MenuList(GfxUtil.palette);
    private MenuList targetMenu = new MenuList(GfxUtil.palette);
    /**
     * The last three battle messages; say drops the oldest one.
     */
    Vector lines = new Vector();
    private boolean revivalOffered;
    private boolean capReached;
    /**
     * Make sure the revival offer and the level-cap offer are each opened only once.
     */
    private boolean capOffered;

    /** A battle of the team against one enemy per kind; GameApp.storyMode is already set for it. */
    public Battle(GameContext context, int[] kinds, boolean story) {
        super(context);
        this.story = story;
        // Only the first memberCount entries are used, so party order matches team order.
        int[] members = {context.team.firstMember, context.team.secondMember, context.team.thirdMember};
        party = new Unit[context.team.memberCount()];
        enemies = new Unit[kinds.length];
        units = new Unit[party.length + enemies.length];
        gauges = new Gauge[units.length];
        for (int i = 0; i < party.length; i++) {
            party[i] = new Unit(this, members[i], LayoutConstants.level[members[i]], i);
            party[i].join();
        }
        for (int i = 0; i < enemies.length; i++) {
            LevelStats enemy = new LevelStats(this, kinds[i], 0, i);
            enemy.spawnEnemies();
            enemy.setupStats();
            enemies[i] = enemy;
        }
        System.arraycopy(party, 0, units, 0, party.length);
        System.arraycopy(enemies, 0, units, party.length, enemies.length);
        // the turn order: fastest first
        order = new Unit[units.length];
        // An insertion sort by speed: speeds 5, 9, 7 in units give 9, 7, 5 in order.
        for (int i = 0; i < units.length; i++) {
            gauges[i] = new Gauge();
            // Bars start at the current hp, so they do not animate in at the start.
            gauges[i].actual = gauges[i].shown = units[i].hp;
            int j = i;
            while (j > 0 && order[j - 1].speed < units[i].speed) {
                order[j] = order[j - 1];
                j--;
            }
            order[j] = units[i];
        }
        // The enemies faster than every member act before the constructor returns, so the first
        // frame may already show damage or a finished battle.
        next();
    }

    /**
     * A side counts as down when every unit has hp of 0 or less; an empty side also counts as
     * down.
     */
    private static boolean down(Unit[] side) {
        for (int i = 0; i < side.length; i++) {
            if (side[i].hp > 0) {
                return false;
            }
        }
        return true;
    }

    private boolean checkEnd() {
        if (down(enemies) || down(party)) {
            ended = true;
            won = down(enemies);
        }
        return ended;
    }

    // Runs the enemies' turns up to the next living member's turn or the end.
    private void next() {
        // checkEnd runs before each turn, so the loop stops as soon as a side falls, even in the
        // middle of a round.
        while (!checkEnd()) {
            turn = (turn + 1) % order.length;
            if (turn == 0) {
                round++;
            }
            Unit u = order[turn];
            if (u.hp <= 0) {
                continue;
            }
            if (u.member) {
                actor = u;
                // 攻击, then the learned skills that cost 内力 (a cost of 0 is a passive skill)
                Vector learned = BattleText.learned[u.kind];
                Vector names = new Vector();
                skillIds = new int[learned.size()];
                names.addElement("攻击");
                for (int i = 0; i < learned.size(); i++) {
                    int id = ((Integer) learned.elementAt(i)).intValue();
                    String[] skill = BattleText.skills[id];
                    if (!skill[2].equals("0")) {
                        // names.size() - 1 counts the active skills added so far, which keeps
                        // skillIds aligned with the actions after 攻击.
                        skillIds[names.size() - 1] = id;
                        names.addElement(skill[1] + " " + skill[2]);
                    }
                }
                actions = new String[names.size()];
                names.copyInto(actions);
                actionMenu.reset();
                step = 0;
                return;
            }
            int target;
            // The draw is repeated until a living member is hit. checkEnd has just confirmed that
            // one exists.
            do {
                target = GfxUtil.random(0, party.length);
            } while (party[target].hp <= 0);
            String[] skill = null;
            // A skill is chosen only when the unit has skills and the round is even. A passive
            // skill, with cost "0", falls back to a plain attack at 100%.
            if (u.skills != null && round % 2 == 0) {
                skill = BattleText.skills[u.skills[GfxUtil.random(0, u.skills.length)]];
            }
            if (skill == null || skill[2].equals("0")) {
                attack(u, party, target, 100, null);
            } else {
                // The fourth field is the power percent; a description containing 全体 makes the
                // skill hit every living member.
                attack(u, party, strikesAll(skill) ? -1 : target, Integer.parseInt(skill[3]), skill[1]);
            }
        }
    }

    private static boolean strikesAll(String[] skill) {
        return skill[4].indexOf("全体") >= 0;
    }

    // from strikes side[target], or every living unit of side when target is -1.
    private void attack(Unit from, Unit[] side, int target, int percent, String move) {
        for (int j = 0; j < side.length; j++) {
            // Checking from.hp on each pass stops a sweep once a counter-strike has killed the
            // attacker.
            if (from.hp > 0 && side[j].hp > 0 && (target < 0 || j == target)) {
                hit(from, side[j], percent, move);
            }
        }
    }

    // A member's strike lands with its 命中 chance, an enemy's unless the member dodges; a member
    // that an enemy struck may strike back.
    private void hit(Unit from, Unit to, int percent, String move) {
        String by = move == null ? from.name : from.name + "以" + move;
        // A member misses when the roll reaches its own hitRate. An enemy misses only when the
        // roll falls under the target's dodgeRate, so its own hitRate is not used.
        if (from.member ? GfxUtil.random(0, 100) >= from.hitRate : GfxUtil.random(0, 100) < to.dodgeRate) {
            say(by + "对" + to.name + "落空.");
            return;
        }
        // Attack 50 at 180% against armor 20 gives 90 - 20 = 70. The damage is at least 1 before a
        // crit, and a crit doubles it and adds critBonus, so 140 + critBonus.
        int damage = from.attack * percent / 100 - to.armor;
        if (damage < 1) {
            damage = 1;
        }
        boolean crit = GfxUtil.random(0, 100) < from.critRate;
        if (crit) {
            damage = damage * 2 + from.critBonus;
        }
        // hp stops at 0 instead of going negative.
        to.hp = to.hp > damage ? to.hp - damage : 0;
        if (to.member) {
            // A member's hp is written back at once, so the team keeps its damage after the
            // battle.
            LayoutConstants.hp[to.kind] = to.hp;
        }
        say(by + "对" + to.name + (crit ? "致命一击," : "造成") + damage + "伤害.");
        if (to.member && to.hp > 0 && GfxUtil.random(0, 100) < to.counterRate) {
            // The counter-strike is aimed at an enemy, so the nested call cannot trigger a further
            // counter.
            hit(to, from, 100, "反击");
        }
    }

    private void say(String line) {
        lines.addElement(line);
        if (lines.size() > 3) {
            lines.removeElementAt(0);
        }
    }

    // The actor picks action i: 0 攻击, else the learned skill i - 1.
    private void act(int i) {
        // These are the defaults for 攻击; a skill overrides them below.
        power = 100;
        cost = 0;
        if (i > 0) {
            String[] skill = BattleText.skills[skillIds[i - 1]];
            cost = Integer.parseInt(skill[2]);
            power = Integer.parseInt(skill[3]);
            // With too little 内力, step stays 0 and the player chooses again; nothing is spent.
            if (actor.mp < cost) {
                say(Inventory.attrMp + "不足.");
                return;
            }
            // A skill that hits all enemies skips the target menu.
            if (strikesAll(skill)) {
                strike(-1);
                return;
            }
        }
        int n = 0;
        targets = new int[enemies.length];
        for (int j = 0; j < enemies.length; j++) {
            if (enemies[j].hp > 0) {
                targets[n++] = j;
            }
        }
        targetNames = new String[n];
        for (int j = 0; j < n; j++) {
            targetNames[j] = enemies[targets[j]].name;
        }
        targetMenu.reset();
        step = 1;
    }

    // The actor strikes enemies[target], or every living enemy when target is -1.
    private void strike(int target) {
        // The 内力 cost is paid once, even when the combo below strikes a second time.
        actor.mp -= cost;
        LayoutConstants.mp[actor.kind] = actor.mp;
        attack(actor, enemies, target, power, null);
        // The combo repeats the same strike. If the target already died, attack skips it.
        if (GfxUtil.random(0, 100) < actor.comboRate) {
            attack(actor, enemies, target, power, null);
        }
        next();
    }

    // Pays the rewards LevelStats computed and moves the story on after a story battle.
    private void win() {
        // Gold, experience and 魂力 are summed from each enemy's gold, luck and morale. Double
        // experience affects only experience.
        int gold = 0;
        int exp = 0;
        int soul = 0;
        for (int i = 0; i < enemies.length; i++) {
            gold += enemies[i].gold;
            exp += enemies[i].luck;
            soul += enemies[i].morale;
        }
        if (context.doubleExp) {
            exp *= 2;
        }
        lines.removeAllElements();
        say("胜利! 银两+" + gold + " 经验+" + exp + " " + TalentNames.soulName + "+" + soul);
        LayoutConstants.amount += gold;
        for (int i = 0; i < party.length; i++) {
            int m = party[i].kind;
            LayoutConstants.starPoints[m] += soul;
            // The level cap is 70 once raised and 35 before. A positive return from addExp is
            // reported as a level-up.
            if (LayoutConstants.addExp(m, exp, context.levelCapRaised ? 70 : 35) > 0) {
                say(party[i].name + "升到" + LayoutConstants.level[m] + "级.");
            }
            if (!context.levelCapRaised && LayoutConstants.level[m] >= 35) {
                capReached = true;
            }
        }
        // A won story battle moves GameState.slot to the next STORY row, loads that row's first
        // value as progress, and opens the star chart.
        if (story) {
            GameApp.storyMode = false;
            GameState.slot++;
            if (GameState.slot < WorldMap.STORY.length) {
                GameState.progress = WorldMap.STORY[GameState.slot][0];
            }
            context.starChartOpen = true;
        }
        // state 1 keeps render from paying out again on later frames.
        state = 1;
    }

    /**
     * The first confirm after reaching the cap opens payment 6 and keeps the battle on screen; the
     * next confirm leaves. After the last story row the game goes to the story screen.
     */
    private void leave() {
        if (capReached && !capOffered) {
            capOffered = true;
            context.openPayment(6);
        } else if (story && GameState.slot == WorldMap.STORY.length) {
            context.nextScreen = context.storyScreen;
        } else {
            context.nextScreen = context.continueScreen;
        }
    }

    public void render(Graphics g) {
        // The payout runs on the first frame after a win, guarded by state.
        if (ended && won && state == 0) {
            win();
        }
        if (ended && !won) {
            // 原地复活 is offered once; back here still lost, the game ends at the title
            if (!revivalOffered) {
                revivalOffered = true;
                context.openPayment(4);
            } else {
                GameApp.transitioning = true;
                GameApp.nextScreen = GameApp.titleScreen;
            }
        }
        GfxUtil.drawMenuBackground(g);
        int h = GameConfig.font.getHeight() + 2;
        int y = 6;
        for (int i = 0; i < units.length; i++) {
            Unit u = units[i];
            Gauge gauge = gauges[i];
            gauge.actual = u.hp;
            if (gauge.shown != gauge.actual) {
                // Integer division gives 0 for gaps under 3, so the step falls back to 1. From 90
                // down to 30, the bar shows 70, then 57, and so on.
                int d = (gauge.actual - gauge.shown) / 3;
                gauge.shown += d != 0 ? d : (gauge.actual > gauge.shown ? 1 : -1);
            }
            gauge.dirty = gauge.shown != gauge.actual;
            // An 8-pixel gap separates the party rows from the enemy rows.
            if (i == party.length) {
                y += 8;
            }
            String text = u.member ? u.name + " " + Inventory.attrMp + u.mp : u.name + " Lv" + u.level;
            GfxUtil.drawText(g, text, 8, y, Graphics.TOP | Graphics.LEFT, u == actor && !ended ? 0xFFFF00 : 0xFFFFFF, 0);
            g.setColor(0x404040);
            g.fillRect(130, y + 4, 100, 8);
            g.setColor(u.member ? 0x40C040 : 0xC04040);
            // The bar width is the shown hp as a percentage of 100 pixels: 45 of 90 hp gives 50.
            g.fillRect(130, y + 4, gauge.shown * 100 / u.maxHp, 8);
            y += h;
        }
        y += 6;
        for (int i = 0; i < lines.size(); i++) {
            GfxUtil.drawText(g, (String) lines.elementAt(i), 8, y + i * h, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 0);
        }
        if (!ended) {
            if (step == 0) {
                actionMenu.draw(g, actions, 10, 226, 220, 3);
            } else {
                targetMenu.draw(g, targetNames, 10, 226, 220, 3);
            }
            GfxUtil.drawSoftKeys(g, 1);
        } else if (state == 1) {
            GfxUtil.drawLeftSoftKey(g, 3);
        }
    }

    /**
     * In state 1 only ok matters. At step 0, cancel does nothing; at step 1, cancel returns to the
     * action menu.
     */
    private void press(boolean ok, boolean cancel) {
        if (state == 1) {
            if (ok) {
                leave();
            }
        } else if (!ended && step == 0 && ok) {
            act(actionMenu.selectedIndex());
        } else if (!ended && step == 1) {
            if (ok) {
                strike(targets[targetMenu.selectedIndex()]);
            } else if (cancel) {
                step = 0;
            }
        }
    }

    public void onKeyPressed(int keyCode) {
        (step == 0 ? actionMenu : targetMenu).handleKey(keyCode);
        press(keyCode == GameConfig.keyFire || keyCode == GameConfig.keyNum5 || keyCode == GameConfig.keySoftLeft,
                keyCode == GameConfig.keySoftRight);
    }

    public void onPointerPressed(int x, int y) {
        (step == 0 ? actionMenu : targetMenu).handlePointer(x, y);
        press(GfxUtil.hitTest(x, y, GameConfig.touchFire, true) || GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true),
                GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true));
    }
}
