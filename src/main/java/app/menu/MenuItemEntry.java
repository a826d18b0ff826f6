package app.menu;

public class MenuItemEntry {
    /** Null when the item has no submenu. */
    public final MenuGroup subMenu;

    public MenuItemEntry(MenuGroup subMenu) {
        this.subMenu = subMenu;
    }
}
