// Stand-in for the outside touch target helper: only its view on a pointer's hit path.
package com.facebook.react.uimanager;

public class TouchTargetHelper {
    public static class ViewTarget {
        private final int viewId;

        public ViewTarget(int viewId) {
            this.viewId = viewId;
        }

        public int getViewId() {
            return viewId;
        }
    }
}
