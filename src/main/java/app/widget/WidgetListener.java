/*
 * Declares three widget callbacks: a state change, a float event and an int notice.
 */
package app.widget;

public interface WidgetListener {
    void onStateChanged(int state);

    void onFloatEvent(int newState, float focalFraction);

    void onIntNotified(int event);
}
