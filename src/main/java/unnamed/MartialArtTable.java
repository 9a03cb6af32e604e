/*
 * A static table of technique rows with five strings each: a name, three numeric strings, and a
 * GfxUtil.weaponType result for group indices 0–4. The rows are ordered by group. Each group has
 * five rows except group 3, which has four. Callers must parse the numeric columns themselves.
 */
package unnamed;

public final class MartialArtTable {
	/**
	 * The fourth column climbs 3000, 6000, 10000, 15000, 20000 within each group, and group 3
	 * starts at 6000. All weaponType calls happen once, when the class is initialized.
	 */
	public static String[][] techniques = new String[][] { { "爆裂枪法", "5", "4", "3000", GfxUtil.weaponType(0) },
			{ "冰寒枪法", "6", "0", "6000", GfxUtil.weaponType(0) }, { "摧残枪法", "7", "6", "10000", GfxUtil.weaponType(0) },
			{ "灭魂枪法", "8", "1", "15000", GfxUtil.weaponType(0) }, { "惊雷枪法", "9", "8", "20000", GfxUtil.weaponType(0) },
			{ "凝魂术", "11", "10", "3000", GfxUtil.weaponType(1) }, { "无情剑术", "12", "1", "6000", GfxUtil.weaponType(1) },
			{ "问情剑术", "13", "12", "10000", GfxUtil.weaponType(1) }, { "轩辕剑术", "14", "2", "15000", GfxUtil.weaponType(1) },
			{ "天劫剑术", "15", "14", "20000", GfxUtil.weaponType(1) }, { "焚心枪法", "17", "16", "3000", GfxUtil.weaponType(2) },
			{ "凝神枪法", "18", "0", "6000", GfxUtil.weaponType(2) }, { "惊魂枪法", "19", "18", "10000", GfxUtil.weaponType(2) },
			{ "连珠枪法", "20", "3", "15000", GfxUtil.weaponType(2) }, { "雷霆枪法", "21", "20", "20000", GfxUtil.weaponType(2) },
			{ "无相刀法", "24", "1", "6000", GfxUtil.weaponType(3) }, { "归尘刀法", "25", "24", "10000", GfxUtil.weaponType(3) },
			{ "毒炎刀法", "26", "0", "15000", GfxUtil.weaponType(3) }, { "蚀骨刀法", "27", "26", "20000", GfxUtil.weaponType(3) },
			{ "残雨戟法", "29", "28", "3000", GfxUtil.weaponType(4) }, { "疗伤秘籍", "30", "1", "6000", GfxUtil.weaponType(4) },
			{ "黄帝内经", "31", "30", "10000", GfxUtil.weaponType(4) }, { "赤炎戟法", "32", "2", "15000", GfxUtil.weaponType(4) },
			{ "爆炎戟法", "33", "32", "20000", GfxUtil.weaponType(4) } };

}
