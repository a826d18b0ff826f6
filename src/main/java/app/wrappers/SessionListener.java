/*
 * Declares callbacks for an event start, a session start and a session end.
 */
package app.wrappers;

import app.session.SessionEvent;

public interface SessionListener {
    void onEventStart(SessionEvent event);

    void onSessionStart(SessionEvent event);

    void onSessionEnd(SessionEvent event);
}
