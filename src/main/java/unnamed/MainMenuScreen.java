/*
 * Main menu: builds a seven-entry menu with yes/no prompts for music and for exit, and
 * startLoading creates a LoadingScreen whose maximum is 100.
 */
package unnamed;

import kuleGame.main.GameMidlet;

// 主菜单
public final class MainMenuScreen extends MenuScreen {
    public MainMenuScreen(GameMidlet midlet, boolean flag) {
        super(midlet, flag);
    }

    @Override
    public final void buildMenu() {
        // created only for its side effects; the result is not kept
        new GameApp(midlet);
        // The sixth label comes from GameApp, as does the flag passed to setupMenu after the
        // colours.
        String[] menuItems = {"新游戏", "读取进度", "游戏帮助", "游戏设置", "游戏关于", GameApp.getExtraMenuLabel(), "退出游戏"};
        String[] soundPrompt = {"是否开启游戏音乐？", "是", "否"};
        String[] exitPrompt = {"您确认要退出吗？", "确认", "返回"};
        setupMenu(2, new int[]{16750848, 0}, menuItems, GameConfig.screenHeight - GameConfig.font.getHeight() - 15, 0, 16777215, 0, GameApp.getExtraMenuFlag(), soundPrompt, exitPrompt);
        setSettingLabels(new String[]{"音乐", "<按左右键调整>", "幽情幻剑-纵横天下"});
    }

    @Override
    public final void startLoading() {
        super.loadingScreen = new LoadingScreen(100);
    }
}
