package app.devhost;

import com.facebook.react.bridge.ReactInstanceManagerInspectorTarget;

public class DevSupportHost {
    /** Null until an inspector attaches. */
    public ReactInstanceManagerInspectorTarget inspectorTarget;
}
