/*
 * Declares a callback that is told whether the packager is running.
 */
package app.devserver;

public interface PackagerStatusCallback {
    void onStatus(boolean packagerIsRunning);
}
