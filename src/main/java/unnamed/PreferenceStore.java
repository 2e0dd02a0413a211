/*
 * A StorageBase backed by SharedPreferences obtained from a shared delegate; its info always
 * reports the NORMAL state with no detail.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore extends StorageBase {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        super();
        Context $this$shared$iv$iv;
        context.getClass();
        // The delegate receives the application context rather than the given context, and only
        // the resulting SharedPreferences is kept.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        $this$shared$iv$iv = applicationContext;
        this.preferences = (SharedPreferences) PreferenceHolder.preferencesDelegate.getValue($this$shared$iv$iv, PreferenceHolder.properties[0]);
    }

    @Override
    public final StorageInfo getInfo() {
        return new StorageInfo(StorageState.NORMAL, null);
    }

    @Override
    public final SharedPreferences getPreferences() {
        return this.preferences;
    }
}
