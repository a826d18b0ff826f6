/*
 * Declares logging of one event by app id, event type and a parameter bundle.
 */
package app.measurement;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String appId, String eventType, Bundle params);
}
