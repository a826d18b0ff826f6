/*
 * Declares a callback that runs when an await is done.
 */
package app.tasks;

public interface CancelListener {
    void onAwaitDone();
}
