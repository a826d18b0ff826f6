package app.measurement;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeasurementService {
    public final MeasurementRuntime runtime;
    /** The events logged, in order. */
    public final List<Event> events = new CopyOnWriteArrayList<>();
    private Handler worker;

    public record Event(String appId, String name, Bundle params) {
    }

    public MeasurementService(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    /** The handler of the service's own background thread, started at the first call. */
    public synchronized Handler worker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("measurement");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }
}
