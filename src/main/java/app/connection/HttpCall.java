/*
 * Declares an empty class with no state, passed as the call argument of HTTP callbacks.
 */
package app.connection;

public class HttpCall {
}
