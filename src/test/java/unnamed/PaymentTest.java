/*
 * Runs the SMS payment screen for each of seven item indices. open builds a game, calls
 * openPayment, enters the next screen and paints once. Refusing, or a send that fails in the
 * emulator, grants nothing. Calling payment.onSent directly takes the success path, and the test
 * checks each reward there. Kept purchases live in the record store smsData10, which is deleted
 * after every test. A later new game keeps the motorbike but not double experience.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

public class PaymentTest {
    @After
    public void forgetKeptPurchases() throws Exception {
        // Boots the MIDlet first, so the in-memory record store system exists.
        Emulator.midlet();
        String[] stores = RecordStore.listRecordStores();
        // listRecordStores returns null when no record store exists yet, hence the null check.
        for (int i = 0; stores != null && i < stores.length; i++) {
            if (stores[i].equals("smsData10")) {
                RecordStore.deleteRecordStore("smsData10");
            }
        }
    }

    private static GameContext open(int item) {
        GameContext ctx = Emulator.newGame();
        ctx.openPayment(item);
        ctx.enter(ctx.nextScreen);
        Emulator.frame(ctx);
        return ctx;
    }

    @Test
    public void refusingCancelsAndGrantsNothing() {
        GameContext ctx = open(0);
        int money = LayoutConstants.amount;
        // Soft right refuses the send.
        ctx.scene.onKeyPressed(GameConfig.keySoftRight);
        Emulator.frame(ctx);
        assertTrue(ctx.payment.status.indexOf("发送已取消") >= 0);
        assertEquals(money, LayoutConstants.amount);
        assertEquals(0, ctx.paidAmount);
        // After a cancel, fire leaves for newGameScreen.
        ctx.scene.onKeyPressed(GameConfig.keyFire);
        assertEquals(ctx.newGameScreen, ctx.nextScreen);
    }

    @Test
    public void sendingFailsInTheEmulatorAndGrantsNothing() throws Exception {
        GameContext ctx = open(5);
        ctx.scene.onKeyPressed(GameConfig.keyFire);
        Emulator.frame(ctx);
        // State 1 lasts while the send runs. The loop waits up to 100 × 50 ms, five seconds, for
        // it to finish.
        for (int i = 0; i < 100 && ctx.payment.state == 1; i++) {
            Thread.sleep(50);
        }
        Emulator.frame(ctx);
        assertTrue(ctx.payment.status.indexOf("发送失败") >= 0);
        assertFalse(ctx.doubleExp);
        assertEquals(0, ctx.paidAmount);
        // A failed purchase is not kept for a new game either.
        assertFalse(Emulator.newGame().doubleExp);
        ctx.scene.onKeyPressed(GameConfig.keyFire);
        assertEquals(ctx.newGameScreen, ctx.nextScreen);
    }

    @Test
    public void paidPathAppliesEachReward() {
        for (int item = 0; item < 7; item++) {
            GameContext ctx = open(item);
            GameApp.storyMode = false;
            // A one-enemy battle with member 0 at 0 hp, so item 4's reward can be seen: a won,
            // ended battle with the member at full hp.
            ctx.battle = new Battle(ctx, new int[] {1}, false);
            ctx.battle.party[0].hp = 0;
            int money = LayoutConstants.amount;
            ctx.payment.onSent();
            Emulator.frame(ctx);
            assertTrue(ctx.payment.status.indexOf("发送成功") >= 0);
            // One successful send leaves paidAmount at 2 on a fresh context.
            assertEquals(2, ctx.paidAmount);
            switch (item) {
                case 0:
                    assertEquals(money + 100000, LayoutConstants.amount);
                    break;
                case 1:
                    // Item 1 adds three of the last ItemTable row. medicines[0] holds ids as
                    // Strings, and medicines[1] holds their counts as Integers at the same index.
                    int last = ItemTable.data.length - 1;
                    assertEquals("乾坤丸", ItemTable.data[last][1]);
                    int at = Inventory.medicines[0].indexOf(String.valueOf(last));
                    assertEquals(new Integer(3), Inventory.medicines[1].elementAt(at));
                    break;
                case 2:
                    assertTrue(ctx.hasMotorbike);
                    break;
                case 3:
                    assertTrue(ctx.canOpenAllChests);
                    break;
                case 4:
                    assertTrue(ctx.battle.won && ctx.battle.ended);
                    assertEquals(ctx.battle.party[0].maxHp, ctx.battle.party[0].hp);
                    break;
                case 5:
                    assertTrue(ctx.doubleExp);
                    break;
                case 6:
                    assertTrue(ctx.levelCapRaised);
                    break;
            }
        }
    }

    @Test
    public void keptPurchaseStandsOnANewGame() {
        // Buys item 2, the motorbike, and item 0, the money. Only the motorbike shows on the next
        // new game, and paidAmount starts again at 0.
        open(2).payment.onSent();
        open(0).payment.onSent();
        GameContext next = Emulator.newGame();
        assertTrue(next.hasMotorbike);
        assertFalse(next.doubleExp);
        assertEquals(0, next.paidAmount);
    }
}
