/*
 * Bundles an event name, its target view tag and the pointer state into final fields that are set
 * once at construction.
 */
package app.events;

public class PointerEventData {
    public final String eventName;
    public final int targetTag;
    public final PointerEventState eventState;

    public PointerEventData(String eventName, int targetTag, PointerEventState eventState) {
        this.eventName = eventName;
        this.targetTag = targetTag;
        this.eventState = eventState;
    }
}
