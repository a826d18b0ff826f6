/*
 * Wraps one MenuGroup as an entry of a cascading menu's shown list.
 */
package app.menu;

public class MenuInfo {
    public final MenuGroup menu;

    public MenuInfo(MenuGroup menu) {
        this.menu = menu;
    }
}
