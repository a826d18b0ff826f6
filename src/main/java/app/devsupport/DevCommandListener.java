/*
 * Declares one command hook that asks for the debugger to resume.
 */
package app.devsupport;

public interface DevCommandListener {
    void resumeDebugger();
}
