// Stand-in for the native debugger inspector, which is not rebuilt: it counts the resume commands sent.
package com.facebook.react.bridge;

public class ReactInstanceManagerInspectorTarget {
    public int resumeCommands;

    public void sendDebuggerResumeCommand() {
        resumeCommands++;
    }
}
