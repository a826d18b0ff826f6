// Stand-in for the outside view-model factory interface.
package androidx.lifecycle;

import app.viewmodel.ModelExtras;

public interface U_2 {
    Q_2 i(Class modelClass, ModelExtras extras);
}
