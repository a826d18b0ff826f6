package app.events;

import com.facebook.react.uimanager.O_2;

import java.util.List;
import java.util.Map;

public class PointerEventState {
    public final int activePointerId;
    public final Map<Integer, List<O_2>> hitPathByPointerId;

    public PointerEventState(int activePointerId, Map<Integer, List<O_2>> hitPathByPointerId) {
        this.activePointerId = activePointerId;
        this.hitPathByPointerId = hitPathByPointerId;
    }
}
