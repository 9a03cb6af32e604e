/*
 * Builds a seven-item shop, shows the price prompt for the item at itemIndex and prepares an SMS
 * purchase through one of two paths chosen by GameApp.getPaymentMode(). initItems must run first,
 * since it creates gameApp and fills smsContent and smsAddress. applyReward grants the item
 * matching itemIndex, adds 2 to context.paidAmount and then shows a ResultScreen.
 */
package unnamed;

// 付费对话框
public final class PaymentScreen extends DialogScreen {
    public GameApp gameApp;

    public PaymentScreen(GameContext context, int dialogHeight, int maxItems, int itemWidth) {
        super(context, dialogHeight, maxItems, itemWidth);
    }

    public final void initItems() {
        gameApp = new GameApp(context.midlet);
        // These are the strings the dialog shows while messages are sent and when sending
        // succeeds, fails or is cancelled.
        setupSms("smsData10", new String[]{"<服务>", "状态", ":-)共需发送", "条短信，正在发送第", "条短信...", "(=^_^=)*发送成功！*", "*请您及时存档，以免发生丢失。", "%>_<%*发送失败！", "╮(－_－)╭*发送已取消！"});
        // Rows are indexed by itemIndex and must keep the order that applyReward's cases expect.
        // The columns are name, description and success text, then two codes that go into the
        // direct-payment message.
        String[][] shopItems = {
            {"兑换银两", "这位大侠，闯荡江湖怎能无钱？一次兑换十万银两，让您游戏更加爽快！", "获得十万银两。", "06", "01"},
            {"*乾坤丸*", "乾坤丸内有乾坤，服用乾坤丸能够直接增加三万魂力，而且一次购买就能获得三个乾坤丸！让您的魂力飞速增长！", "获得三个乾坤丸。", "03", "02"},
            {"酷乐机车", "史上最帅酷乐机车！快来体验摩托骑士的风采吧！驾车时移动速度加快一倍并且不会遇敌哦！", "酷乐机车购买成功！*请按9键使用。*重新开始游戏此功能默认开通，不再需要付费。", "03", "03"},
            {"妙手空空", "做为一名专业大侠，怎能放过一个宝箱？快来学习妙手空空吧！(学习妙手空空后即可开启全部宝箱)", "妙手空空已经习得！*重新开始游戏此功能默认开通，不再需要付费。", "10", "04"},
            {"原地复活", "出师未捷身先死？怎么能让敌人如此嚣张！快来原地复活吧！所有人物体力内力全部加满，并立刻获得当前战斗的胜利！", "原地复活成功！", "02", "05"},
            {"双倍经验", "战斗胜利后获得双倍的经验奖励，使您的升级速度没有最快只有更快！", "双倍经验已经开启！*重新开始游戏此功能默认开通，不再需要付费。", "13", "06"},
            {"等级上限", "您当前有人物已经达到等级上限35级，将无法继续获得经验。大侠怎能受到如此束缚！快突破等级上限至最高等级70级吧！", "等级上限突破成功！*重新开始游戏此功能默认开通，不再需要付费。", "11", "07"}
        };
        if (GameApp.getPaymentMode() == 1) {
            setupSmsPayment(shopItems);
        } else {
            setupDirectPayment(shopItems);
        }
    }

    private void setupSmsPayment(String[][] shopItems) {
        // Each row holds the price in yuan shown in the prompt and the code passed to getSmsInfo.
        // The prompt always states one message.
        int[][] prices = {{2, 3}, {2, 1}, {2, 1}, {2, 2}, {2, 2}, {2, 2}, {2, 2}};
        smsContent = gameApp.getSmsInfo(prices[itemIndex][1], 84)[0];
        smsAddress = gameApp.getSmsInfo(prices[itemIndex][1], 84)[1];
        String text = new StringBuffer("需支付信息费").append(prices[itemIndex][0]).append("元,需发送1条短信,").append(prices[itemIndex][0]).append("元/条(不含通信费),是否发送?").toString();
        showPurchase(shopItems[itemIndex], 3, text, 1, prices.length);
    }

    private void setupDirectPayment(String[][] shopItems) {
        int[][] prices = {{1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}, {1, 2}};
        // The cost is the message count times the price per message, and every row here gives 1 ×
        // 2 = 2 yuan.
        String text = new StringBuffer("需支付信息费").append(prices[itemIndex][0] * prices[itemIndex][1]).append("元,需发送").append(prices[itemIndex][0]).append("条短信,").append(prices[itemIndex][1]).append("元/条(不含通信费),是否发送?").toString();
        showPurchase(shopItems[itemIndex], 3, text, prices[itemIndex][0], prices.length);
        // The body is the service id, fixed fields, the channel, game, user, device and version
        // codes, and then the item's two codes, all separated by spaces.
        smsContent = new StringBuffer(String.valueOf(GameApp.getServiceInfo(2)[0])).append(" 84 010 Z600 ").append(GameApp.getChannelCode()).append(" ").append(GameApp.getGameCode()).append(" ").append(GameApp.getUserCode()).append(" ").append(GameApp.getDeviceCode()).append(" ").append(GameApp.getVersionCode()).append(" ").append(shopItems[itemIndex][3]).append(" ").append(shopItems[itemIndex][4]).append(" ").append("Z600").toString();
        smsAddress = GameApp.getServiceInfo(2)[1];
    }

    @Override
    public final void release() {
        if (gameApp != null) {
            gameApp = null;
        }
    }

    private void saveGame() {
        ResultScreen resultScreen = new ResultScreen(context);
        resultScreen.show();
    }

    @Override
    public final void applyReward() {
        switch (itemIndex) {
            case 0:
                LayoutConstants.amount += 100000;
                break;
            case 1:
                // The last ItemTable entry is added three times, matching the three pills the shop
                // text promises.
                Inventory.addItem(String.valueOf(ItemTable.data.length - 1));
                Inventory.addItem(String.valueOf(ItemTable.data.length - 1));
                Inventory.addItem(String.valueOf(ItemTable.data.length - 1));
                break;
            case 2:
                context.hasMotorbike = true;
                break;
            case 3:
                context.canOpenAllChests = true;
                break;
            case 4:
                // Revive clears the battle state, restores every party member and marks the battle
                // won. It then sets each gauge's shown value to its actual value and flags the
                // gauge dirty.
                context.battle.state = 0;
                context.battle.step = 0;
                for (int i = 0; i < context.battle.party.length; i++) {
                    context.battle.party[i].restoreAll();
                }
                context.battle.won = true;
                context.battle.step = 0;
                for (int i = 0; i < context.battle.gauges.length; i++) {
                    context.battle.gauges[i].shown = context.battle.gauges[i].actual;
                    context.battle.gauges[i].dirty = true;
                }
                context.battle.ended = true;
                break;
            case 5:
                context.doubleExp = true;
                break;
            case 6:
                context.levelCapRaised = true;
                break;
        }
        // The amount is 2 for every item, matching the 2-yuan price in every row of both price
        // tables.
        context.paidAmount += 2;
        saveGame();
    }
}
