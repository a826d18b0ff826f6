/*
 * Holds the context and a log made with each runtime; checkReady throws IllegalStateException when
 * it is handed a null log.
 */
package app.measurement;

import android.content.Context;

public class MeasurementRuntime {
    public final Context context;
    public final MeasurementLog log = new MeasurementLog();

    public MeasurementRuntime(Context context) {
        this.context = context;
    }

    public static void checkReady(MeasurementLog log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
