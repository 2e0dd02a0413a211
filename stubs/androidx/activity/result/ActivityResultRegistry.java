// Stand-in for AndroidX's ActivityResultRegistry: the activity's launchers registered by key.
package androidx.activity.result;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.LifecycleOwner;

public class ActivityResultRegistry {
    private final ComponentActivity activity;

    public ActivityResultRegistry(ComponentActivity activity) {
        this.activity = activity;
    }

    /** A launcher whose results go to [callback]; the key and owner name the registration. */
    public <I, O> ActivityResultLauncher<I> register(String key, LifecycleOwner owner, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Key and owner go unused; AndroidX stores launchers by key.
        return activity.registerForActivityResult(contract, callback);
    }
}
