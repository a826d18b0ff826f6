/*
 * Pairs the active pointer id with a map from each pointer id to that pointer's hit path, which is
 * a list of view targets. The active id is the key used to pick one path out of that map.
 */
package app.events;

import com.facebook.react.uimanager.TouchTargetHelper.ViewTarget;

import java.util.List;
import java.util.Map;

public class PointerEventState {
    public final int activePointerId;
    public final Map<Integer, List<ViewTarget>> hitPathByPointerId;

    public PointerEventState(int activePointerId, Map<Integer, List<ViewTarget>> hitPathByPointerId) {
        this.activePointerId = activePointerId;
        this.hitPathByPointerId = hitPathByPointerId;
    }
}
