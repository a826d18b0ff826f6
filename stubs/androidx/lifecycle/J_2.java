// Stand-in for the outside view-model initializer function.
package androidx.lifecycle;

import app.viewmodel.ModelExtras;

public class J_2 {
    public Object j(ModelExtras extras) {
        return new Q_2();
    }
}
