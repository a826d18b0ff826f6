/*
 * Declares how a delayed hover check for a menu item is scheduled and cancelled.
 */
package app.widget;

import app.menu.MenuGroup;
import app.menu.MenuItemEntry;

public interface MenuHoverListener {
    void postDelayedCheck(MenuGroup menu, MenuItemEntry item);

    void cancelPendingCallbacks(MenuGroup menu, MenuItemEntry item);
}
