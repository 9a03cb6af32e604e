/*
 * Plays the world through currentMap's list of spots. pick paints, resets the list cursor, moves
 * down to the named spot and fires. fight enters the battle screen and presses fire once per frame
 * until the battle ends. setUp makes a party of three with attack 1000 and 100 hp, so battles are
 * won quickly unless a test weakens the party. The tests cover moving between scenes, region-map
 * colours, wild-battle rewards, story progress, a lost battle that leads to the revival offer, and
 * chests that give their item once.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class WorldTest {
    private GameContext ctx;

    @Before
    public void setUp() {
        ctx = Emulator.newGame();
        // GameApp.transitioning is static, and the lost-battle test sets it, so each test starts
        // with it cleared.
        GameApp.transitioning = false;
        for (int m = 0; m < 3; m++) {
            LayoutConstants.hp[m] = LayoutConstants.maxHp[m] = 100;
            LayoutConstants.attack[m] = 1000;
            LayoutConstants.speed[m] = 200;
            LayoutConstants.defense[m] = LayoutConstants.critRate[m] = 0;
        }
    }

    private void pick(String spot) {
        Emulator.frame(ctx);
        // The cursor is reset first, so the number of down presses equals the spot's index from
        // the top.
        ctx.currentMap.list.reset();
        int i = Arrays.asList(ctx.currentMap.spots).indexOf(spot);
        // The spot's name is the failure message when it is not on this map.
        assertTrue(spot, i >= 0);
        for (int k = 0; k < i; k++) {
            ctx.keyPressed(GameConfig.keyDown);
        }
        ctx.keyPressed(GameConfig.keyFire);
    }

    // Fights the battle just chosen with 攻击 on the first target until it ends.
    private Battle fight() {
        // The pick must have opened a battle.
        assertEquals(ctx.battleScreen, ctx.nextScreen);
        ctx.enter(ctx.battleScreen);
        Battle b = ctx.battle;
        // Ends only when the battle does. Each pass paints a frame and presses fire once.
        while (!b.ended) {
            Emulator.frame(ctx);
            ctx.keyPressed(GameConfig.keyFire);
        }
        // One more frame after the battle ends.
        Emulator.frame(ctx);
        return b;
    }

    @Test
    public void walkingBetweenAreasAndOverTheWorldMap() {
        pick("泣血墓道");
        // Each destination sets currentMap.scene: 泣血墓道 gives 5, 大地图 gives 0, and 北平城 gives 6.
        assertEquals(5, ctx.currentMap.scene);
        pick("大地图");
        assertEquals(0, ctx.currentMap.scene);
        pick("北平城");
        assertEquals(6, ctx.currentMap.scene);
        // A shop spot sets lockMode 3 before the shop screen, which is the same lockMode ShopTest
        // sets by hand.
        pick("药品商");
        assertEquals(3, ctx.currentMap.lockMode);
        assertEquals(ctx.shopScreen, ctx.nextScreen);
    }

    @Test
    public void regionMapMarksCurrentAreaAndDestination() {
        Emulator.frame(ctx);
        // keyNum7 opens the region map.
        ctx.keyPressed(GameConfig.keyNum7);
        ctx.enter(ctx.nextScreen);
        RegionPanel r = (RegionPanel) ctx.scene;
        // The current area is red, the destination is yellow, and other areas take kindC.
        assertEquals(0xFF0000, r.areaColor(Arrays.asList(r.names).indexOf("白石林")));
        assertEquals(0xFFFF00, r.areaColor(Arrays.asList(r.names).indexOf("泣血墓道")));
        assertEquals(r.kindC, r.areaColor(Arrays.asList(r.names).indexOf("鬼啸墓道")));
        ctx.keyPressed(GameConfig.keyFire);
        ctx.enter(ctx.nextScreen);
        ctx.currentMap.scene = 0;
        ctx.keyPressed(GameConfig.keyNum7);
        ctx.enter(ctx.nextScreen);
        Emulator.frame(ctx);
        // On the world map, scene 0, the region map has no area names.
        assertNull(((RegionPanel) ctx.scene).names);
    }

    @Test
    public void wildBattlePaysLevelStatsRewards() {
        ctx.hasMotorbike = true;
        // With hasMotorbike set, a first keyNum9 makes 野外 start no battle, and a second keyNum9
        // makes it start one again.
        ctx.keyPressed(GameConfig.keyNum9);
        pick("野外");
        assertEquals(-1, ctx.nextScreen);
        ctx.keyPressed(GameConfig.keyNum9);
        pick("野外");
        int money = LayoutConstants.amount;
        int soul = LayoutConstants.starPoints[0];
        Battle b = fight();
        assertFalse(GameApp.storyMode);
        int gold = 0;
        int morale = 0;
        // Sums each enemy's gold and morale, which are paid into amount and member 0's soul
        // points.
        for (int i = 0; i < b.enemies.length; i++) {
            assertTrue(Arrays.asList("盗墓贼", "金兵鬼魂", "逃兵铳卫", "悍匪", "路霸").contains(b.enemies[i].name));
            gold += b.enemies[i].gold;
            morale += b.enemies[i].morale;
        }
        assertTrue(b.won);
        assertEquals(money + gold, LayoutConstants.amount);
        assertEquals(soul + morale, LayoutConstants.starPoints[0]);
        // Either a level or some experience was gained.
        assertTrue(LayoutConstants.level[0] > 1 || LayoutConstants.exp[0] > 0);
    }

    @Test
    public void storyWinMovesTheDestinationOn() {
        // Scene 5 offers the first story battle.
        ctx.currentMap.scene = 5;
        pick("剧情战斗");
        assertTrue(GameApp.storyMode);
        Battle b = fight();
        assertEquals("山贼", b.enemies[0].name);
        // Winning moves progress to 12 and slot to 1, opens the star chart, and clears storyMode.
        assertEquals(12, GameState.progress);
        assertEquals(1, GameState.slot);
        assertTrue(ctx.starChartOpen);
        assertFalse(GameApp.storyMode);
        ctx.keyPressed(GameConfig.keyFire);
        ctx.enter(ctx.nextScreen);
        Emulator.frame(ctx);
        // After the win, the story battle spot is gone from the map.
        assertFalse(Arrays.asList(ctx.currentMap.spots).contains("剧情战斗"));
    }

    @Test
    public void lastStoryWinLeadsToStoryScene() {
        // Sets up the final story battle: slot 5, progress 216, scene 26.
        GameState.slot = 5;
        GameState.progress = 216;
        ctx.currentMap.scene = 26;
        pick("剧情战斗");
        fight();
        ctx.keyPressed(GameConfig.keyFire);
        ctx.enter(ctx.nextScreen);
        assertTrue(ctx.scene instanceof StoryScene);
    }

    @Test
    public void lostBattleOffersRevivalThenEndsAtTitle() {
        for (int m = 0; m < 3; m++) {
            // With hp 1 and attack 1, the party loses.
            LayoutConstants.hp[m] = LayoutConstants.attack[m] = 1;
        }
        ctx.currentMap.scene = 5;
        pick("剧情战斗");
        Battle b = fight();
        assertFalse(b.won);
        assertEquals(ctx.payScreen, ctx.nextScreen);
        // A loss offers payment item 4, the same index that PaymentTest shows reviving the party.
        assertEquals(4, ctx.payment.itemIndex);
        ctx.enter(ctx.payScreen);
        // Backing out of the offer starts the transition to the title screen.
        ctx.back();
        ctx.enter(ctx.nextScreen);
        Emulator.frame(ctx);
        assertTrue(GameApp.transitioning);
        assertEquals(GameApp.titleScreen, GameApp.nextScreen);
        // Cleared so that the next test does not start mid-transition.
        GameApp.transitioning = false;
    }

    @Test
    public void chestGivesItsItemOnce() {
        pick(GameConfig.treasureTexts[2]);
        assertEquals(GameConfig.treasureTexts[1] + ItemTable.data[0][1], ctx.currentMap.message);
        // The first open gives one of item 0, reported as treasureTexts[1] followed by its name.
        assertEquals(1, ((Integer) Inventory.medicines[1].elementAt(0)).intValue());
        pick(GameConfig.treasureTexts[2]);
        // A second open gives treasureTexts[0] and leaves the count unchanged.
        assertEquals(GameConfig.treasureTexts[0], ctx.currentMap.message);
        assertEquals(1, ((Integer) Inventory.medicines[1].elementAt(0)).intValue());
        // the last free chest holds no 乾坤丸, which a paid service sells
        ctx.currentMap.scene = 28;
        pick(GameConfig.treasureTexts[2]);
        // Scene 28's chest does not report item 101.
        assertNotEquals(GameConfig.treasureTexts[1] + ItemTable.data[101][1], ctx.currentMap.message);
        ctx.currentMap.scene = 5;
        // In scene 5, the treasureTexts[3] spot opens payment item 3, which PaymentTest shows
        // setting canOpenAllChests.
        pick(GameConfig.treasureTexts[3]);
        assertEquals(3, ctx.payment.itemIndex);
    }
}
