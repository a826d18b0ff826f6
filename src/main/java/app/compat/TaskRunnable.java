package app.compat;

import android.os.Bundle;

import app.bridge.TargetAdapter;
import app.measurement.MeasurementService;
import app.menu.MenuGroup;
import app.menu.MenuInfo;
import app.menu.MenuItemEntry;

/**
 * A task posted by TargetAdapter. Kind 0 logs an event on the service's worker; kind 11 shows a
 * hovered item's submenu in place of the menus after the hovered one.
 */
public class TaskRunnable implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final Object d;
    private final int kind;
    private final boolean flag;

    public TaskRunnable(Object a, Object b, Object c, Object d) {
        this(a, b, c, d, 0, false);
    }

    public TaskRunnable(Object a, Object b, Object c, Object d, int kind, boolean flag) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 11) {
            if (b != null) {
                ((MenuInfo) b).menu.close(flag);
            }
            MenuItemEntry item = (MenuItemEntry) c;
            if (item.subMenu != null) {
                ((MenuGroup) d).performItemAction(item);
            }
            return;
        }
        MeasurementService service = (MeasurementService) ((TargetAdapter) a).target;
        service.events.add(new MeasurementService.Event((String) b, (String) c, (Bundle) d));
    }
}
