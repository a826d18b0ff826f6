package app.logging;

import android.util.Log;

public class AnimationLogger {
    /** Debug output is off: nothing is logged. */
    public static void debug() {
    }

    public static void warning(String msg) {
        Log.w("Animation", msg);
    }
}
