/*
 * Offers a warning channel and an error channel, both printing under one tag, each at its own
 * priority.
 */
package app.measurement;

import android.util.Log;

public class MeasurementLog {
    public final Channel warnLog = new Channel(Log.WARN);
    public final Channel errorLog = new Channel(Log.ERROR);

    public static class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String msg) {
            Log.println(priority, "Measurement", msg);
        }

        /**
         * Appends the value after a colon and space, so ("Missing", 3) prints "Missing: 3".
         */
        public void logWith(String msg, Object value) {
            log(msg + ": " + value);
        }
    }
}
