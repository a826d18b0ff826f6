package app.menu;

import java.util.List;

public class MenuGroup {
    public final CascadingMenu owner;

    public MenuGroup(CascadingMenu owner) {
        this.owner = owner;
    }

    /** Takes this menu and every menu shown after it out of the shown menus, or all of them. */
    public void close(boolean all) {
        List<MenuInfo> shown = owner.shownMenus;
        int i = 0;
        while (!all && i < shown.size() && shown.get(i).menu != this) {
            i++;
        }
        shown.subList(i, shown.size()).clear();
    }

    /** Shows the item's submenu. */
    public void performItemAction(MenuItemEntry item) {
        owner.shownMenus.add(new MenuInfo(item.subMenu));
    }
}
