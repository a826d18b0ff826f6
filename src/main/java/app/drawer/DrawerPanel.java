package app.drawer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** Holds drawers as child views: a drawer is open while visible. */
public class DrawerPanel extends FrameLayout {
    private final Map<View, Integer> lockModes = new HashMap<>();

    public DrawerPanel(Context context) {
        super(context);
    }

    public static boolean isOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    public void close(View drawer) {
        drawer.setVisibility(GONE);
    }

    /** 0 unlocked, 1 locked closed, 2 locked open. */
    public int lockMode(View drawer) {
        return lockModes.getOrDefault(drawer, 0);
    }

    public void setLockMode(View drawer, int mode) {
        lockModes.put(drawer, mode);
    }
}
