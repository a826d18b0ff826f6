/*
 * Pairs a model class with the function that builds that model from creation extras; the test
 * looks an initializer up by its exact class.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

public class ModelInitializer {
    public final Class modelClass;
    public final Function1<CreationExtras, ? extends ViewModel> initializer;

    public ModelInitializer(Class modelClass, Function1<CreationExtras, ? extends ViewModel> initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }
}
