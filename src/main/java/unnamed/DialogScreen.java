/*
 * Runs the purchase prompt for one item and pays for it by SMS. setupSms supplies the store name
 * and status texts, showPurchase fills in the item and sets state 0, and render then draws the
 * item with 是 / 否 soft keys. A yes from a key or touch starts run on a new thread. run sends
 * smsContent to smsAddress once per message and keeps status current for render. onSent then calls
 * the subclass's applyReward and, for some items, appends itemIndex to the record store that
 * restorePurchases reads at start. state and status are volatile because the sending thread writes
 * them while the UI thread reads them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// 购买对话框: asks 是 / 否, sends the purchase's SMS messages and grants the reward once all went out.
public abstract class DialogScreen extends Scene implements Runnable {
    /**
     * The byte onSent appends to the store, which restorePurchases matches against 2, 3, 5 and 6;
     * only its low eight bits are written.
     */
    public int itemIndex;
    /**
     * Payload text of every message run sends for this purchase.
     */
    public String smsContent;
    public String smsAddress;

    /**
     * Name of the record store; both methods create it if it is missing.
     */
    private String storeName;
    // title, 状态, the sending status parts, 发送成功 before and after the item's text, 发送失败, 发送已取消
    private String[] texts;
    // name, description, success text and two codes
    private String[] row;
    /**
     * Drawn under the item's description while asking.
     */
    private String question;
    /**
     * How many messages one purchase takes; 0 makes run skip sending and go straight to onSent.
     */
    private int messages;
    // 0 asking, 1 sending, 2 showing the result
    volatile int state;
    volatile String status;

    public DialogScreen(GameContext context, int dialogHeight, int maxItems, int itemWidth) {
        super(context);
    }

    public abstract void initItems();

    public abstract void applyReward();

    /**
     * Must be called before showPurchase or run, which index texts up to 8, so texts needs at
     * least nine entries.
     */
    public final void setupSms(String storeName, String[] texts) {
        this.storeName = storeName;
        this.texts = texts;
    }

    /**
     * Resets state to 0 so the same screen can ask again; row needs at least three entries because
     * onSent reads row[2].
     */
    public final void showPurchase(String[] row, int rows, String text, int messages, int itemCount) {
        this.row = row;
        this.question = text;
        this.messages = messages;
        state = 0;
    }

    /** Sets again, without paying, the kept purchases (items 2, 3, 5, 6) stored in storeName. */
    public final void restorePurchases() {
        // Runs once at start from GameContext's constructor; record values other than the four
        // listed set nothing, and any store error is printed with the flags already set kept.
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            for (int id = 1; id <= store.getNumRecords(); id++) {
                switch (store.getRecord(id)[0]) {
                    case 2:
                        context.hasMotorbike = true;
                        break;
                    case 3:
                        context.canOpenAllChests = true;
                        break;
                    case 5:
                        context.doubleExp = true;
                        break;
                    case 6:
                        context.levelCapRaised = true;
                        break;
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends the messages one by one; any failure ends the purchase unpaid. */
    public void run() {
        for (int i = 1; i <= messages; i++) {
            // With messages 2, the second pass shows texts[2] + "2" + texts[3] + "2" + texts[4],
            // so the player sees both the total and the current count.
            status = new StringBuffer(texts[2]).append(messages).append(texts[3]).append(i).append(texts[4]).toString();
            // Messages already sent stay sent, but no reward is applied.
            if (!sendMessage()) {
                status = texts[7];
                state = 2;
                return;
            }
        }
        onSent();
    }

    /**
     * Returns true only if the send completed; finally closes the connection even when send
     * throws.
     */
    private boolean sendMessage() {
        try {
            MessageConnection connection = (MessageConnection) Connector.open("sms://" + smsAddress);
            if (connection == null) {
                return false;
            }
            try {
                TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
                message.setPayloadText(smsContent);
                connection.send(message);
            } finally {
                connection.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Every message went out: grants the reward and keeps the purchases a new game restores. */
    final void onSent() {
        // Runs on the sending thread, not the UI thread.
        applyReward();
        // Only items whose success text contains this phrase are kept; each such purchase adds
        // another record, and restorePurchases just sets the same flag again.
        if (row[2].indexOf("重新开始游戏此功能默认开通") >= 0) {
            try {
                RecordStore store = RecordStore.openRecordStore(storeName, true);
                store.addRecord(new byte[] {(byte) itemIndex}, 0, 1);
                store.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // status is written before state becomes 2 so render never shows state 2 with the sending
        // text.
        status = texts[5] + row[2] + texts[6];
        state = 2;
    }

    private void answer(boolean yes) {
        if (yes) {
            status = "";
            // State 1 makes both input handlers ignore input, so no second sending thread can
            // start.
            state = 1;
            new Thread(this).start();
        } else {
            status = texts[8];
            state = 2;
        }
    }

    public void render(Graphics g) {
        GfxUtil.drawMenuBackground(g);
        GfxUtil.drawPanel(g, 8, 24, GameConfig.screenWidth - 16, GameConfig.screenHeight - 56, true);
        // With a 16-pixel font, h is 18: the separator lands at y 50 and the text starts at 56.
        int h = GameConfig.font.getHeight() + 2;
        int x = 16;
        int width = GameConfig.screenWidth - 32;
        GfxUtil.drawText(g, state == 0 ? texts[0] : texts[1], GameConfig.screenWidth >> 1, 30,
                         Graphics.TOP | Graphics.HCENTER, GfxUtil.palette[1], 0);
        GfxUtil.drawSeparator(g, x, 32 + h, width, true);
        int y = 38 + h;
        if (state == 0) {
            GfxUtil.drawText(g, row[0], x, y, Graphics.TOP | Graphics.LEFT, GfxUtil.palette[1], 0);
            y = drawWrapped(g, row[1], x, y + h, width, h);
            drawWrapped(g, question, x, y + 4, width, h);
            // Soft label 4 is 是 and 5 is 否; in state 2 the left key shows label 3, 确定, and state 1
            // shows no keys.
            GfxUtil.drawLeftSoftKey(g, 4);
            GfxUtil.drawRightSoftKey(g, 5);
        } else {
            drawWrapped(g, status, x, y, width, h);
            if (state == 2) {
                GfxUtil.drawLeftSoftKey(g, 3);
            }
        }
    }

    /** Draws text from y in lines of at most width, breaking at '*' too; returns the next line's y. */
    private static int drawWrapped(Graphics g, String text, int x, int y, int width, int lineHeight) {
        Vector lines = DetailPanel.wrap(text, '*', width);
        for (int i = 0; i < lines.size(); i++) {
            GfxUtil.drawText(g, (String) lines.elementAt(i), x, y, Graphics.TOP | Graphics.LEFT, GfxUtil.palette[6], 0);
            y += lineHeight;
        }
        return y;
    }

    /**
     * In state 2 any key leaves through context.back to the screen the purchase was opened from.
     */
    public void onKeyPressed(int keyCode) {
        if (state == 0) {
            if (keyCode == GameConfig.keySoftLeft || keyCode == GameConfig.keyFire) {
                answer(true);
            } else if (keyCode == GameConfig.keySoftRight) {
                answer(false);
            }
        } else if (state == 2) {
            context.back();
        }
    }

    public void onPointerPressed(int x, int y) {
        if (state == 0) {
            if (GfxUtil.hitTest(x, y, GameConfig.touchSoftLeft, true)) {
                answer(true);
            } else if (GfxUtil.hitTest(x, y, GameConfig.touchSoftRight, true)) {
                answer(false);
            }
        } else if (state == 2) {
            context.back();
        }
    }
}
