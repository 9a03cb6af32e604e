/*
 * Builds an enemy unit's combat numbers from its level and the global story progress, and adds the
 * enemies that unit brings into battle. setupStats layers its values in a fixed order: base
 * values, then a level bracket, then a per-level bonus, then exact-progress overrides, then
 * derived values. Each later step overwrites what an earlier one set. spawnEnemies chooses between
 * two lookups keyed by kind: the stage table in story mode, or seven range tables otherwise. The
 * class reads GameState.progress and GameApp.storyMode and writes only fields inherited from Unit.
 */
package unnamed;

public final class LevelStats extends Unit {

	public LevelStats(Battle battle, int kind, int level, int position) {
		super(battle, kind, level, position);
	}

	/**
	 * Worked trace for level 25 at progress 100. Armor becomes 15 and critRate 65. Drops become 40
	 * and 30. The bracket gives attack 300 and hp 2500, and the level bonus lifts them to 400 and
	 * 2750. No override matches 100, and crit is then zeroed because 100 is below 110. The unit
	 * ends with maxHp 2750, gold 400, morale 130 and luck 150.
	 */
	public final void setupStats() {
		this.critBonus = 10;
		if (this.level >= 10) {
			this.armor = 15;
		} else {
			this.armor = 0;
		}
		// This value survives only when progress is at least 110; below that it is zeroed near the
		// end of the method.
		this.critRate = this.level * 2 + 15;
		this.speed = 90;
		// Integer division rounds the level down to its decade. For level 37, 37 / 10 * 10 = 30,
		// so maxDrop is 50 and minDrop is 40.
		if (this.level >= 10) {
			this.maxDrop = this.level / 10 * 10 + 20;
			this.minDrop = this.maxDrop - 10;
		} else {
			this.maxDrop = 0;
			this.minDrop = 0;
		}
		// The level brackets below can still overwrite maxDrop after this, as the 40–49 branch
		// does when progress is below 203.
		if (this.level > 45) {
			this.maxDrop = 80;
			this.minDrop = 80;
			this.speed = 100;
		}

		// Only levels below 10 keep these base values, because the brackets below cover every
		// level from 10 upward and replace both numbers.
		this.attack = 70;
		this.hp = 120;
		if (GameState.progress >= 46) {
			this.attack = 85;
			this.hp = 210;
		}

		if (this.level >= 10 && this.level <= 19) {
			this.attack = 170;
			this.hp = 800;
		} else if (this.level >= 20 && this.level <= 29) {
			// Levels 20–24 also clear the armor and maxDrop that were set above for levels of 10
			// and over.
			if (this.level < 25) {
				this.attack = 250;
				this.hp = 1500;
				this.armor = 0;
				this.maxDrop = 0;
			} else {
				this.attack = 300;
				this.hp = 2500;
			}
		} else if (this.level >= 30 && this.level <= 39) {
			this.attack = 400;
			this.hp = 4000;
		} else if (this.level >= 40 && this.level <= 49) {
			// Outside story mode, units of level 40–59 lose the boss flag, whatever was set on
			// them before.
			if (!GameApp.storyMode) {
				this.bossFlag = false;
			}

			if (GameState.progress < 203) {
				this.attack = 200;
				this.hp = 2000;
				this.maxDrop = 15;
				this.armor = 10;
			} else {
				this.attack = 1500;
				this.hp = 10000;
			}
		} else if (this.level >= 50 && this.level <= 59) {
			if (!GameApp.storyMode) {
				this.bossFlag = false;
			}

			if (GameState.progress < 203) {
				this.attack = 50;
				this.hp = 650;
				this.maxDrop = 0;
				this.armor = 0;
			} else {
				this.attack = 4500;
				this.hp = 18000;
			}

			// This check runs after the 203 split and replaces either of its results, so from
			// progress 228 on these values win.
			if (GameState.progress >= 228) {
				this.attack = 2500;
				this.hp = 8000;
			}
		} else if (this.level >= 60) {
			this.attack = 4600;
			this.hp = 10000;
		}

		// The bonus is added on top of the bracket. For level 30, attack is 400 + 120 = 520 and hp
		// is 4000 + 300 = 4300.
		this.attack += this.level * 4;
		this.hp += this.level * 10;
		// The overrides run after the level bonus, so a matched progress discards both the bracket
		// and the bonus. They run before maxHp is set, so maxHp follows the overridden hp.
		this.applyProgressOverrides();
		if (GameState.progress < 110) {
			this.critRate = 0;
			this.critBonus = 0;
		}

		// maxHp is taken only after every adjustment, so it always equals the final hp.
		this.maxHp = this.hp;
		this.gold = this.level * 12 + 100;
		this.morale = this.level * 2 + 80;
		this.luck = this.level * 4 + 50;
	}

	// Stage-specific overrides keyed by story progress
	private void applyProgressOverrides() {
		// Only the exact progress values listed change anything; any other progress leaves the
		// computed stats untouched. Some cases use fixed numbers that ignore level, while others
		// scale with level.
		switch (GameState.progress) {
		case 26:
			this.attack = 80;
			this.hp = 200;
			break;
		case 52:
			this.attack = this.level * 10 + 170;
			this.hp = this.level * 180;
			this.maxDrop = 0;
			this.armor = 0;
			break;
		case 54:
			this.attack = 600;
			this.hp = 10000;
			break;
		case 60:
			this.attack = 380;
			this.hp = 3500;
			this.maxDrop = 30;
			this.armor = 0;
			break;
		case 62:
			this.attack = 420;
			this.hp = 6000;
			this.maxDrop = 40;
			this.armor = 0;
			break;
		case 86:
			this.attack = 400;
			this.hp = 4000;
			this.maxDrop = 20;
			this.armor = 0;
			break;
		case 96:
			this.attack = this.level * 18;
			this.hp = this.level * 220;
			break;
		case 104:
			this.attack = 400;
			this.hp = 1500;
			break;
		case 110:
			this.attack = this.level * 19;
			this.hp = this.level * 280;
			this.maxDrop = 35;
			break;
		case 126:
			this.attack = this.level * 15;
			this.hp = this.level * 150;
			break;
		case 130:
			this.attack = this.level * 35;
			this.hp = this.level * 550;
			break;
		case 138:
			this.attack = this.level * 23;
			this.hp = this.level * 200;
			break;
		case 142:
			this.attack = this.level * 45;
			this.hp = this.level * 600;
			break;
		case 148:
			this.attack = this.level * 28;
			this.hp = this.level * 200;
			break;
		case 152:
			this.attack = 2000;
			this.hp = 50000;
			break;
		case 154:
			this.attack = 2500;
			this.hp = 80000;
			break;
		case 164:
			this.attack = this.level * 28;
			this.hp = this.level * 250;
			break;
		case 174:
			this.attack = this.level * 25;
			this.hp = this.level * 250;
			break;
		case 184:
			this.attack = this.level * 70;
			this.hp = this.level * 2000;
			break;
		case 194:
			this.attack = this.level * 31;
			this.hp = this.level * 350;
			break;
		case 198:
			this.attack = this.level * 45;
			this.hp = this.level * 500;
			break;
		case 202:
			this.attack = 20000;
			this.hp = 9999999;
			break;
		case 208:
			this.attack = this.level * 100;
			this.hp = this.level * 3000;
			break;
		case 212:
			this.attack = this.level * 110;
			this.hp = this.level * 3500;
			break;
		// This case and the ones after it take away a third using integer division. For level 30,
		// attack is 6000 − 2000 = 4000 and hp is 90000 − 30000 = 60000. For level 31, attack is
		// 6200 − 2066 = 4134.
		case 222:
			this.attack = this.level * 200;
			this.hp = this.level * 3000;
			this.attack -= this.attack / 3;
			this.hp -= this.hp / 3;
			break;
		case 230:
			this.attack = this.level * 100;
			this.hp = this.level * 2000;
			this.attack -= this.attack / 3;
			this.hp -= this.hp / 3;
			break;
		case 232:
			this.attack = this.level * 90;
			this.hp = this.level * 2500;
			this.attack -= this.attack / 3;
			this.hp -= this.hp / 3;
			break;
		case 236:
			this.attack = this.level * 80;
			this.hp = this.level * 2000;
			this.attack -= this.attack / 3;
			this.hp -= this.hp / 3;
			break;
		// Progress 244 falls through to 246, so both values share one formula.
		case 244:
		case 246:
			this.attack = this.level * 100;
			this.hp = this.level * 3500;
			this.attack -= this.attack / 3;
			this.hp -= this.hp / 3;
		}

	}

	private void addBandits() {
		switch (this.kind) {
		case 1:
			this.spawn("1", "盗墓贼", 2, null, true);
			break;
		case 2:
			this.spawn("21", "金兵鬼魂", 1, null, false);
			break;
		case 3:
			this.spawn("23", "逃兵铳卫", 7, null, false);
			break;
		case 4:
			this.spawn("1", "悍匪", 5, null, true);
			break;
		case 5:
			this.spawn("2", "路霸", 3, new int[] { 5 }, true);
		}

	}

	private void addGuards() {
		switch (this.kind) {
		case 6:
			this.spawn("23", "枪卫", 13, null, false);
			break;
		case 7:
			this.spawn("11", "刀兵", 12, null, true);
			break;
		case 9:
			this.spawn("12", "盾卫", 15, new int[] { 6 }, true);
			break;
		case 10:
			this.spawn("1", "劫匪", 10, new int[] { 5 }, true);
		}

	}

	private void addPrisonGuards() {
		switch (this.kind) {
		case 11:
			this.spawn("23", "狱卒枪卫", 21, null, false);
			break;
		case 12:
			this.spawn("11", "狱卒刀卫", 22, new int[] { 7 }, true);
			break;
		case 13:
			this.spawn("12", "牢头", 23, null, true);
			break;
		case 14:
			// new int[1] passes a one-element array holding 0, which is not null.
			this.spawn("10", "铁甲卫", 24, new int[1], true);
		}

	}

	private void addIronSoldiers() {
		switch (this.kind) {
		case 15:
			this.spawn("23", "铁铳兵", 25, null, false);
			break;
		case 16:
			this.spawn("11", "长刀兵", 26, new int[] { 7 }, true);
			break;
		case 17:
			this.spawn("12", "刀盾兵", 27, null, true);
			break;
		case 18:
			this.spawn("5", "大刀队长", 28, new int[] { 9 }, true);
			break;
		case 19:
			this.spawn("24", "迅雷铳兵", 29, new int[] { 8 }, false);
		}

	}

	private void addRaiders() {
		switch (this.kind) {
		case 20:
			this.spawn("1", "大刀悍匪", 30, null, true);
			break;
		case 21:
			this.spawn("23", "铁铳队长", 31, new int[] { 10 }, false);
			break;
		case 22:
			this.spawn("2", "双刀悍匪", 33, null, true);
			break;
		case 23:
			this.spawn("7", "白莲精英", 35, new int[] { 12 }, true);
			break;
		case 24:
			this.spawn("9", "蒙面刀客", 37, null, true);
		}

	}

	private void addCaptains() {
		switch (this.kind) {
		case 25:
			this.spawn("11", "长刀队长", 40, new int[] { 11 }, true);
			break;
		case 26:
			this.spawn("23", "铁铳队长", 42, null, false);
			break;
		case 27:
			this.spawn("12", "刀盾队长", 44, null, true);
			break;
		case 28:
			this.spawn("24", "火炮队长", 46, new int[] { 8 }, false);
			break;
		case 29:
			this.spawn("13", "明军将领", 48, new int[] { 1 }, true);
		}

	}

	private void addGenerals() {
		switch (this.kind) {
		case 30:
			// Below progress 203 no array is passed; from 203 on, {3} is passed.
			if (GameState.progress < 203) {
				this.spawn("4", "老将", 51, null, true);
			} else {
				this.spawn("4", "老将", 51, new int[] { 3 }, true);
			}
			break;
		case 32:
			this.spawn("6", "先锋大将", 55, null, true);
			break;
		case 33:
			this.spawn("5", "大刀统帅", 57, null, true);
			break;
		case 34:
			// The same 203 split applies here, adding {11} from 203 on.
			if (GameState.progress < 203) {
				this.spawn("14", "双刀武将", 58, null, true);
			} else {
				this.spawn("14", "双刀武将", 58, new int[] { 11 }, true);
			}
		}

	}

	public final void spawnEnemies() {
		// In story mode only the stage table is consulted. Otherwise the seven range methods run
		// in turn, but their kind sets (1–5, 6–10, 11–14, 15–19, 20–24, 25–29, 30–34) never
		// overlap. So at most one spawn happens, and the call order does not affect the result.
		// Kinds 8 and 31, and any kind outside 1–34, spawn nothing.
		if (GameApp.storyMode) {
			this.addStageEnemies();
		} else {
			this.addBandits();
			this.addPrisonGuards();
			this.addGuards();
			this.addIronSoldiers();
			this.addCaptains();
			this.addRaiders();
			this.addGenerals();
		}
	}

	private void addStageEnemies() {
		// Kinds 5 and 9 also appear in the range tables but give different spawns here. Any kind
		// not listed spawns nothing.
		switch (this.kind) {
		case 5:
			this.spawn("12", "士兵", 50, null, true);
			break;
		case 9:
			this.spawn("12", "朵颜仁", 35, new int[] { 9 }, true);
			break;
		case 35:
			this.spawn("1", "山贼", 1, null, true);
			break;
		case 36:
			this.spawn("1", "山贼头子", 2, new int[] { 5 }, true);
			break;
		case 37:
			this.spawn("1", "白莲教徒", 4, null, true);
			break;
		case 38:
			this.spawn("7", "历天青", 40, null, true);
			break;
		case 39:
			this.spawn("9", "黑衣人", 5, null, true);
			break;
		case 40:
			this.spawn("1", "白莲教徒", 30, null, true);
			break;
		case 41:
			this.spawn("2", "仇良", 10, null, true);
			break;
		case 42:
			this.spawn("9", "蒙面人", 20, new int[] { 13 }, true);
			break;
		case 43:
			this.spawn("1", "白莲教徒", 5, null, true);
			break;
		case 45:
			this.spawn("17", "朱高燧", 22, null, true);
			break;
		case 46:
			this.spawn("23", "火铳兵", 20, new int[] { 10 }, false);
			break;
		case 47:
			this.spawn("11", "守卫", 20, new int[] { 7 }, true);
			break;
		case 48:
			this.spawn("12", "刀盾兵", 35, new int[] { 9 }, true);
			break;
		case 50:
			this.spawn("10", "梦魇武士", 50, new int[] { 29 }, true);
			break;
		case 51:
			this.spawn("11", "朵颜梅", 30, new int[] { 7 }, true);
			break;
		case 52:
			this.spawn("12", "朵颜仁", 35, new int[] { 9 }, true);
			break;
		case 53:
			this.spawn("23", "朵颜星", 33, new int[] { 10 }, false);
			break;
		case 54:
			this.spawn("4", "郭英", 45, new int[] { 19, 32 }, true);
			break;
		case 55:
			this.spawn("12", "士兵", 37, new int[] { 9 }, true);
			break;
		case 56:
			this.spawn("15", "完颜康", 80, new int[] { 22, 23, 31 }, true);
			break;
		case 57:
			this.spawn("14", "盛庸", 55, new int[] { 24, 25, 31 }, true);
			break;
		case 58:
			this.spawn("6", "李景隆", 55, new int[] { 26, 31 }, true);
			break;
		case 59:
			this.spawn("12", "士兵", 50, null, true);
			break;
		case 60:
			this.spawn("13", "平安", 65, new int[] { 27, 28, 32 }, true);
			break;
		case 61:
			this.spawn("18", "朱高煦", 50, new int[] { 20, 21 }, true);
			break;
		case 63:
			this.spawn("5", "瞿能", 25, new int[] { 17 }, true);
			break;
		case 65:
			this.spawn("1", "白莲教徒", 10, null, true);
			break;
		case 66:
			this.spawn("2", "仇良", 15, new int[] { 15 }, true);
			break;
		case 67:
			this.spawn("7", "历天青", 32, new int[] { 14 }, true);
			// bossFlag is assigned after spawn, so this is the value it holds when the method
			// returns, whatever spawn set.
			this.bossFlag = true;
			break;
		case 68:
			this.spawn("2", "仇良", 28, new int[] { 15 }, true);
			break;
		case 69:
			this.spawn("11", "长刀兵", 30, new int[] { 7 }, true);
			break;
		case 70:
			this.spawn("7", "历天青", 35, new int[] { 14 }, true);
			this.bossFlag = true;
			break;
		case 71:
			this.spawn("2", "仇良", 30, new int[] { 15 }, true);
			this.bossFlag = true;
			break;
		case 72:
			this.spawn("1", "白莲教徒", 26, null, true);
			break;
		case 73:
			this.spawn("7", "历天青", 40, new int[] { 14 }, true);
			this.bossFlag = true;
			break;
		case 74:
			this.spawn("9", "神秘人", 50, new int[] { 18, 31 }, true);
			break;
		case 75:
			this.spawn("17", "朱高燧", 35, new int[] { 16 }, true);
			this.bossFlag = true;
			break;
		case 76:
			this.spawn("12", "士兵", 30, new int[] { 7 }, true);
			break;
		case 77:
			this.spawn("12", "士兵", 40, new int[] { 7 }, true);
			break;
		case 78:
			this.spawn("11", "士兵", 50, new int[] { 9 }, true);
			break;
		case 79:
			this.spawn("12", "刀盾兵", 60, new int[] { 11 }, true);
			// Here the flag is forced off after spawning, which has the same effect in the other
			// direction.
			this.bossFlag = false;
			break;
		case 80:
			this.spawn("18", "朱高煦", 65, new int[] { 20, 21 }, true);
			break;
		case 81:
			this.spawn("12", "士兵", 55, new int[] { 9 }, true);
			this.bossFlag = false;
			break;
		case 82:
			this.spawn("17", "朱高燧", 60, new int[] { 16 }, true);
			break;
		case 83:
			this.spawn("12", "刀盾兵", 50, new int[] { 9 }, true);
			this.bossFlag = false;
			break;
		case 84:
			this.spawn("11", "长刀兵", 55, null, true);
			this.bossFlag = false;
			break;
		case 85:
			this.spawn("21", "金兵鬼魂", 55, new int[] { 4 }, false);
			this.bossFlag = false;
			break;
		case 86:
			this.spawn("17", "朱高燧", 60, new int[] { 16 }, true);
			break;
		case 350:
			this.spawn("21", "金兵鬼魂", 1, null, false);
			break;
		case 420:
			this.spawn("9", "蒙面人", 20, new int[] { 5 }, true);
		}

	}
}
