package unnamed;

import java.util.Vector;

// Skills, each member's learned skills, and the battle texts KMidlet sets.
public final class BattleText {
    public static String[] battleTexts = new String[3];
    public static int textLimit;
    // {id, name, 内力 cost, power percent, description}. 0-3 are the star chart's skills, the
    // rest MartialArtTable's arts, each member's first art (4 10 16 22 28) and 23, an enemy art.
    // A cost of 0 marks a passive skill.
    public static String[][] skills = {
        {"0", "亢龙破", "40", "180", "青龙之力,重击一个敌人"},
        {"1", "虎啸山林", "60", "130", "白虎之威,攻击全体敌人"},
        {"2", "灭魂九天", "300", "99999", "秒杀一切敌人"},
        {"3", "玄武之魂", "0", "0", "免疫一切异常状态"},
        {"4", "穿云枪法", "10", "120", "快枪攻击一个敌人"},
        {"5", "爆裂枪法", "20", "150", "枪劲爆裂,攻击一个敌人"},
        {"6", "冰寒枪法", "30", "170", "寒气逼人,攻击一个敌人"},
        {"7", "摧残枪法", "40", "200", "连刺攻击一个敌人"},
        {"8", "灭魂枪法", "60", "160", "攻击全体敌人"},
        {"9", "惊雷枪法", "80", "300", "雷霆一击,重创一个敌人"},
        {"10", "幽魂剑术", "10", "120", "幽魂之剑攻击一个敌人"},
        {"11", "凝魂术", "20", "150", "凝聚魂力攻击一个敌人"},
        {"12", "无情剑术", "30", "170", "剑气攻击一个敌人"},
        {"13", "问情剑术", "40", "200", "剑意缠绵,攻击一个敌人"},
        {"14", "轩辕剑术", "60", "160", "攻击全体敌人"},
        {"15", "天劫剑术", "80", "300", "天劫降临,重创一个敌人"},
        {"16", "破军枪法", "10", "120", "横扫攻击一个敌人"},
        {"17", "焚心枪法", "20", "150", "烈焰枪劲攻击一个敌人"},
        {"18", "凝神枪法", "30", "170", "凝神一刺攻击一个敌人"},
        {"19", "惊魂枪法", "40", "200", "枪影惊魂,攻击一个敌人"},
        {"20", "连珠枪法", "60", "160", "连珠快枪攻击全体敌人"},
        {"21", "雷霆枪法", "80", "300", "雷霆一击,重创一个敌人"},
        {"22", "开山刀法", "10", "120", "劈砍一个敌人"},
        {"23", "恶灵缠身", "30", "180", "恶灵之力攻击一个敌人"},
        {"24", "无相刀法", "30", "170", "刀势无相,攻击一个敌人"},
        {"25", "归尘刀法", "40", "200", "刀光归尘,攻击一个敌人"},
        {"26", "毒炎刀法", "60", "160", "毒炎攻击全体敌人"},
        {"27", "蚀骨刀法", "80", "300", "蚀骨一刀,重创一个敌人"},
        {"28", "破阵戟法", "10", "120", "长戟攻击一个敌人"},
        {"29", "残雨戟法", "20", "150", "戟影如雨,攻击一个敌人"},
        {"30", "疗伤秘籍", "30", "150", "运气化劲,攻击一个敌人"},
        {"31", "黄帝内经", "40", "160", "内劲外放,攻击全体敌人"},
        {"32", "赤炎戟法", "60", "160", "赤炎攻击全体敌人"},
        {"33", "爆炎戟法", "80", "300", "爆炎一击,重创一个敌人"}
    };
    // each member's learned skill ids as Integers
    public static Vector[] learned = new Vector[5];

    // each member's first art
    private static final int[] FIRST = {4, 10, 16, 22, 28};

    public static void newGame() {
        for (int m = 0; m < 5; m++) {
            learned[m] = new Vector();
            learned[m].addElement(new Integer(FIRST[m]));
        }
    }

    /** The skill's description and its cost; '/' breaks the lines. */
    public static String describeSkill(int id) {
        String[] s = skills[id];
        if (s[2].equals("0")) {
            return s[4] + "/被动技能";
        }
        return s[4] + "/消耗" + Inventory.attrMp + ":" + s[2];
    }

    /** Records that member knows skill id; a known one is kept once. */
    public static void learnSkill(int member, int id) {
        if (!knows(member, id)) {
            learned[member].addElement(new Integer(id));
        }
    }

    public static boolean knows(int member, int id) {
        return learned[member].contains(new Integer(id));
    }
}
