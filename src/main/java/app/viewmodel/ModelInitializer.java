package app.viewmodel;

import androidx.lifecycle.J_2;

public class ModelInitializer {
    public final Class modelClass;
    public final J_2 initializer;

    public ModelInitializer(Class modelClass, J_2 initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }
}
