// Stand-in for androidx.savedstate.SavedStateRegistryOwner (savedstate, an AAR): a lifecycle owner whose state is saved; fragments and activities are ones.
package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Declares no getSavedStateRegistry, which the library's interface requires.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
}
