/*
 * Declares a test of whether a view tag and event name match.
 */
package app.events;

public interface EventMatchSpec {
    boolean matches(int viewTag, String eventName);
}
