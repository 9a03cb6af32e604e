/*
 * Drives real battles through the game canvas and checks how strikes land. setUp fixes every stat
 * array in LayoutConstants for indices 0 to 4, so that only the rates a test raises come into
 * play. open builds a non-story Battle and enters the battle screen. round feeds each party member
 * one frame and two fire presses, and said searches the battle's message lines. Each test changes
 * stats before it calls open, so every Battle is built with the values the test wants.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class BattleTest {
    /**
     * A fresh context from Emulator.newGame for each test.
     */
    private GameContext ctx;

    @Before
    public void setUp() {
        ctx = Emulator.newGame();
        for (int m = 0; m < 5; m++) {
            // Gives each member a large pool, so the party stays standing through the few rounds
            // these tests play.
            LayoutConstants.hp[m] = LayoutConstants.maxHp[m] = 100000;
            LayoutConstants.mp[m] = 1000;
            LayoutConstants.attack[m] = 100;
            LayoutConstants.speed[m] = 1000;
            LayoutConstants.critRate[m] = LayoutConstants.dodgeRate[m] = 0;
            LayoutConstants.counterRate[m] = LayoutConstants.comboRate[m] = 0;
            LayoutConstants.hitRate[m] = 100;
        }
    }

    // Opens a battle against these LevelStats kinds, as the world screen does.
    private Battle open(int[] kinds) {
        // GameApp.storyMode is static and another test may leave it set, so it is cleared before
        // the Battle is built.
        GameApp.storyMode = false;
        ctx.battle = new Battle(ctx, kinds, false);
        ctx.enter(ctx.battleScreen);
        return ctx.battle;
    }

    // The party's turns of one round, each member striking the first enemy with 攻击.
    private void round() {
        // The frame before the keys lets the screen reach that member's turn. The two presses then
        // accept the default command and the default target.
        for (int i = 0; i < ctx.battle.party.length; i++) {
            Emulator.frame(ctx);
            ctx.keyPressed(GameConfig.keyFire);
            ctx.keyPressed(GameConfig.keyFire);
        }
    }

    /**
     * Returns true when any message line contains text as a substring. The lines are Strings,
     * which is why the cast is needed.
     */
    private boolean said(String text) {
        for (int i = 0; i < ctx.battle.lines.size(); i++) {
            if (((String) ctx.battle.lines.elementAt(i)).indexOf(text) >= 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void strikesWithoutHitMissAndStrikesOnDodgersMiss() {
        for (int m = 0; m < 5; m++) {
            LayoutConstants.hitRate[m] = 0;
            LayoutConstants.dodgeRate[m] = 100;
        }
        // 路霸 uses his skill in every other round
        Battle b = open(new int[] {5, 5});
        // With a skill every other round, six rounds give three skill rounds, so misses cover the
        // skill as well as 攻击.
        for (int r = 0; r < 6; r++) {
            round();
        }
        assertFalse(b.ended);
        // No unit lost any hp, so neither side's strikes landed.
        for (int i = 0; i < b.units.length; i++) {
            assertEquals(b.units[i].maxHp, b.units[i].hp);
        }
        assertTrue(said("落空"));
    }

    @Test
    public void comboStrikesTwiceAndAStruckMemberStrikesBack() {
        // With attack 1, each landed strike shows up as one lost point in the assertion below.
        // With three members, for example, the enemy loses 2 × 3 + 1 = 7.
        for (int m = 0; m < 5; m++) {
            LayoutConstants.attack[m] = 1;
            LayoutConstants.counterRate[m] = LayoutConstants.comboRate[m] = 100;
        }
        Battle b = open(new int[] {5});
        round();
        // each member struck twice, and the member the enemy struck once more
        assertEquals(b.enemies[0].maxHp - 2 * b.party.length - 1, b.enemies[0].hp);
        assertTrue(said("以反击"));
    }

    @Test
    public void skillsOfAllStrikeEveryEnemyAndEnemiesUseTheirSkills() {
        int first = ctx.team.firstMember;
        // The first member learns skill 8 before the battle opens, so the skill can be chosen in
        // round one.
        BattleText.learnSkill(first, 8);
        // 火炮队长 knows 灭魂枪法, which strikes all
        Battle b = open(new int[] {28, 28});
        Emulator.frame(ctx);
        // One down press for each learned skill moves the command cursor that many rows below 攻击.
        for (int i = 0; i < BattleText.learned[first].size(); i++) {
            ctx.keyPressed(GameConfig.keyDown);
        }
        ctx.keyPressed(GameConfig.keyFire);
        assertEquals(0, b.step);
        assertTrue(b.enemies[0].hp < b.enemies[0].maxHp && b.enemies[1].hp < b.enemies[1].maxHp);
        // the rest of round one, then round two, where the enemies use their skill
        for (int i = 1; i < b.party.length; i++) {
            ctx.keyPressed(GameConfig.keyFire);
            ctx.keyPressed(GameConfig.keyFire);
        }
        // Round one produced no 灭魂枪法 line, so the enemies had not used their skill yet.
        assertFalse(said("灭魂枪法"));
        // Party hp is recorded before round two, so the loss from the enemies' skill can be
        // measured.
        int[] hp = new int[b.party.length];
        for (int i = 0; i < hp.length; i++) {
            hp[i] = b.party[i].hp;
        }
        round();
        assertTrue(said("火炮队长以灭魂枪法"));
        for (int i = 0; i < hp.length; i++) {
            assertTrue(b.party[i].hp < hp[i]);
        }
    }
}
