package unnamed;

// SKELETON: the system tab (issue 6)
public final class SystemPanelImpl extends ArchiveMenu {
    public SystemPanelImpl(MainMenu menu) {
        super(menu);
        setMenuItems(new String[7]);
        setEntries(new String[0][2]);
    }
}
