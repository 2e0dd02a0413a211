/*
 * Launches the stored Intent for a result from the stored GoogleApiActivity, using request code 2.
 * When no Intent was supplied, start does nothing.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;

public final class ActivityResultStarter extends ResultStarterBase {
    public final Intent intent;
    public final GoogleApiActivity activity;

    public ActivityResultStarter(Intent intent, GoogleApiActivity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void start() {
        if (this.intent != null) {
            // The result comes back through the activity's onActivityResult with code 2.
            this.activity.startActivityForResult(this.intent, 2);
        }
    }
}
