/*
 * Declares an empty class; the test passes a fresh instance when it builds an adapter.
 */
package app.session;

public class SessionConfig {
}
