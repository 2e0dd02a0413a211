/*
 * Menu click listener that sends the wrapped RemoteAction's PendingIntent and reports the click as
 * handled.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.view.MenuItem;

public final class PendingActionClickListener implements MenuItem.OnMenuItemClickListener {

    public final RemoteAction action;

    public PendingActionClickListener(RemoteAction action) {
        this.action = action;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        try {
            PendingIntent intent = action.getActionIntent();

            // On API level 34 and above the send goes through IntentSenderCompat; older levels
            // call PendingIntent.send directly.
            if (Build.VERSION.SDK_INT >= 34) {
                IntentSenderCompat.send(intent);
            } else
                intent.send();
            return true;

        } catch (Throwable thrown) {
            // Any failure, including a cancelled intent, propagates unchanged instead of returning
            // false.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as PendingIntent.CanceledException) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
