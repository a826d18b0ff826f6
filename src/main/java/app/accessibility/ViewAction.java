/*
 * Declares one callback that receives a dragged view and answers with a boolean.
 */
package app.accessibility;

import android.view.View;

public interface ViewAction {
    boolean onViewDragged(View view);
}
