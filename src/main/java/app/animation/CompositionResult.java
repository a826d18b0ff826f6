package app.animation;

import org.json.JSONObject;

public class CompositionResult {
    /** The composition, null on failure. */
    public final JSONObject value;
    /** Why it failed. */
    public final Throwable exception;

    public CompositionResult(JSONObject value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }
}
