// Stand-in for the outside view-model initializer function.
package androidx.lifecycle;

import app.viewmodel.ModelExtras;

public abstract class J_2 {
    public abstract Object j(ModelExtras extras);
}
