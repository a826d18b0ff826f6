/*
 * Writes warnings to the Android log; warnIo passes its arguments unchanged to warn.
 */
package app.logs;

import android.util.Log;

public class ReactLogger {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warnIo(String tag, String msg) {
        warn(tag, msg);
    }
}
