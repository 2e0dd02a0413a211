// Stand-in for androidx.lifecycle.AbstractSavedStateViewModelFactory (lifecycle-viewmodel-savedstate, an AAR): makes a view model with a SavedStateHandle holding the owner's default arguments.
package androidx.lifecycle;

import android.os.Bundle;
import androidx.savedstate.SavedStateRegistryOwner;

public abstract class AbstractSavedStateViewModelFactory implements ViewModelProvider.Factory {
    private final Bundle defaultArgs;

    public AbstractSavedStateViewModelFactory() {
        this(null, null);
    }

    public AbstractSavedStateViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs) {
        this.defaultArgs = defaultArgs;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return create(modelClass.getName(), modelClass, SavedStateHandle.createHandle(null, defaultArgs));
    }

    protected abstract <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle);
}
