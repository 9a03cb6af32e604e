/*
 * Draws a loading frame: a black background, two grey rule lines above the bottom text, a two-tone
 * progress bar between them with an animated sprite at its right end, a tip picked at random shown
 * at the top, and a right-aligned percentage. The constructor picks the sprite variant and the tip
 * once. Each drawLoading call then adds 3 to progress, up to 100, so the bar grows with every
 * repaint. release drops the painter, the strings and the sprite image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 加载画面
public final class LoadingScreen extends ScreenBase implements Drawable {
    public Sprite mascotSprite;
    public String[] tips = {
        "战斗中使用特级药品不消耗回合。",
        "<魂力>的作用是多种多样的。",
        "合成出的装备比商店卖的要好很多。",
        "如果忘记接下来要做什么就去查看系统里的任务提示。",
        "反击系统很强大。",
        "连击系统很变态。",
        "先制反击很赖皮。",
        "武技等级越高就越厉害，最高为10级。",
        "星盘中的各个星辰不仅可以大幅度提升人物属性，还能习得很多有用的被动技能。",
        "开着酷乐机车不会遇敌且移动速度加快一倍。",
        "去到一个新的地方先搜索一遍宝箱是不错的选择。",
        "从天赋中可以领悟到新的强力武技。",
        "<力道>影响攻击力。",
        "<速度>影响战斗出手顺序。",
        "<根骨>影响防御力。",
        "<智力>影响内力值。",
        "<体能>影响体力值。",
        "物品的售价为买入价的一半。",
        "<灭魂九天>秒杀一切敌人。",
        "<玄武之魂>免疫一切异常状态。",
        "尽量注入星辰来提升人物属性。",
        "红色名称的敌人都很厉害，一定要小心对付。",
        "为了避免被敌人虐待，一定要记得及时更换装备哦！",
        "关闭音乐可以提高游戏效率。",
        "按7键打开地图。",
        "【绝世神器】天下无敌。"
    };
    public String tipTitle = "温馨提示：";
    public int tipIndex;

    public LoadingScreen(int maxProgress) {
        super(maxProgress);
        setPainter(this);
        int variant = GfxUtil.random(0, GameConfig.spriteVariants.length - 1);
        mascotSprite = new Sprite("/other/che.sprite", "/other/che.png");
        // each variant occupies 8 frames of the sprite
        mascotSprite.setAction(3 + variant * 8);
        tipIndex = GfxUtil.random(0, tips.length);
    }

    @Override
    public final void release() {
        if (painter != null) {
            painter = null;
        }
        if (tips != null) {
            for (int i = 0; i < tips.length; i++) {
                tips[i] = null;
            }
            tips = null;
        }
        if (tipTitle != null) {
            tipTitle = null;
        }
        if (mascotSprite != null) {
            mascotSprite.image = null;
            mascotSprite = null;
        }
    }

    @Override
    public final void drawLoading(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(3355443);
        g.fillRect(3, GameConfig.screenHeight - 8 - GameConfig.font.getHeight() - 5, GameConfig.screenWidth - 6, 1);
        g.fillRect(3, GameConfig.screenHeight - 8 - GameConfig.font.getHeight() - 5 - 3, GameConfig.screenWidth - 6, 1);
        int totalWidth = GameConfig.screenWidth - 6;
        // The bar gains tileCount whole pixels per percent, and the leftover pixels are added up
        // front so the bar is full at 100. For screenWidth 240: totalWidth is 234, tileCount 2 and
        // remainder 34, giving a width of 34 at 0% and 234 at 100%.
        int tileCount = totalWidth / 100;
        int remainder = totalWidth - 100 * tileCount;
        g.setColor(10066329);
        g.fillRect(3, GameConfig.screenHeight - 8 - GameConfig.font.getHeight() - 5 - 1, progress * tileCount + remainder, 1);
        g.setColor(13421772);
        g.fillRect(3, GameConfig.screenHeight - 8 - GameConfig.font.getHeight() - 5 - 2, progress * tileCount + remainder, 1);
        // The sprite sits 16 pixels left of the bar's end and just above the bar rows, so it moves
        // right as progress grows.
        mascotSprite.setPosition(3 + progress * tileCount + remainder - 16, GameConfig.screenHeight - 8 - GameConfig.font.getHeight() - 5 - 2 - 2);
        mascotSprite.nextFrame();
        mascotSprite.paint(g);
        g.setColor(16777215);
        ScreenBase.drawTextBlock(g, tipTitle, tips[tipIndex], 5, 5, GameConfig.screenWidth - 10);
        // Progress advances after the bar is drawn, so the printed percentage runs 3 ahead of the
        // bar in this frame.
        progress += 3;
        if (progress > 100) {
            progress = 100;
        }
        // Anchor 40 is Graphics.RIGHT | Graphics.BOTTOM, so the text ends 8 pixels in from the
        // bottom-right corner.
        g.drawString(new StringBuffer("加载中...").append(progress).append("%").toString(), GameConfig.screenWidth - 8, GameConfig.screenHeight - 8, 40);
    }
}
