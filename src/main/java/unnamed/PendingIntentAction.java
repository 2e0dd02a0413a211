/*
 * Wraps an Intent as a PendingAction; the launcher argument is not stored, and execute reads only
 * the stored intent.
 */
package unnamed;

import android.content.Intent;

public final class PendingIntentAction extends PendingAction {
    public final Intent extras;

    public PendingIntentAction(IntentLauncher launcher, Intent extras) {
        this.extras = extras;
    }

    @Override
    public final void execute() {
        Intent intentToStart = this.extras;
        if (intentToStart != null) {
            throw null;
        }
    }
}
