/*
 * Declares an empty class passed as the argument of session callbacks.
 */
package app.session;

public class SessionEvent {
}
