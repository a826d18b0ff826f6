package app.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CascadingMenu {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The menus shown, in the order shown. */
    public final ArrayList<MenuInfo> shownMenus = new ArrayList<>();
}
