package unnamed;

// 系统 tab: ArchiveMenu's menu items and the task hints, one per story step (GameState.slot)
public final class SystemPanelImpl extends ArchiveMenu {
    private static final String MAP_HINT = "/按7键打开区域地图，黄色为目的地。";

    public SystemPanelImpl(MainMenu menu) {
        super(menu);
        // in the order ArchiveMenu's pages take them: task, shop, save, load, music, help, title
        setMenuItems(new String[] {"任务提示", "商店", "保存进度", "读取进度", "音乐设置", "游戏帮助", "返回标题"});
        // slot s leads to the scene of WorldMap.STORY row s
        setEntries(new String[][] {
            {"0", "前往泣血墓道，在那里选择剧情战斗。/泣血墓道与白石林同在墓道一带，可直接前往。" + MAP_HINT},
            {"1", "前往鬼啸墓道，在那里选择剧情战斗。/鬼啸墓道在墓道一带，可由泣血墓道直接前往。" + MAP_HINT},
            {"2", "前往北平城，在那里选择剧情战斗。/北平城在燕王府一带，经大地图前往。" + MAP_HINT},
            {"3", "前往王府地牢，在那里选择剧情战斗。/王府地牢与北平城同在燕王府一带，可直接前往。" + MAP_HINT},
            {"4", "前往白沟河畔，在那里选择剧情战斗。/白沟河畔在八卦林一带，经大地图前往。" + MAP_HINT},
            {"5", "前往前锋营，在那里选择剧情战斗。/前锋营在明军营地一带，经大地图前往。" + MAP_HINT},
            {"6", "剧情已全部完成。"}
        });
    }
}
