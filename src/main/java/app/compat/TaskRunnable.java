package app.compat;

import android.os.Bundle;

import app.bridge.TargetAdapter;
import app.measurement.MeasurementService;
import app.menu.MenuGroup;
import app.menu.MenuInfo;
import app.menu.MenuItemEntry;

/**
 * A task posted by TargetAdapter. Kind 0 logs an event (b, c, d: appId, event type, params) on the
 * service's worker; kind 11 shows a hovered item's submenu (b, c, d: the next menu's info, the item,
 * the hovered menu) in place of the menus after the hovered one.
 */
public class TaskRunnable implements Runnable {
    private final Object adapter;
    private final Object b;
    private final Object c;
    private final Object d;
    private final int kind;
    private final boolean closeAll;

    public TaskRunnable(Object adapter, Object b, Object c, Object d) {
        this(adapter, b, c, d, 0, false);
    }

    public TaskRunnable(Object adapter, Object b, Object c, Object d, int kind, boolean closeAll) {
        this.adapter = adapter;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
        this.closeAll = closeAll;
    }

    @Override
    public void run() {
        if (kind == 11) {
            if (b != null) {
                ((MenuInfo) b).menu.close(closeAll);
            }
            MenuItemEntry item = (MenuItemEntry) c;
            if (item.subMenu != null) {
                ((MenuGroup) d).performItemAction(item);
            }
            return;
        }
        MeasurementService service = (MeasurementService) ((TargetAdapter) adapter).target;
        service.events.add(new MeasurementService.Event((String) b, (String) c, (Bundle) d));
    }
}
