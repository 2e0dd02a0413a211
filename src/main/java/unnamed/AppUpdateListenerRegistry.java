/*
 * Keeps a set of listeners and ties one broadcast receiver for the install-status action to
 * whether that set is empty. Callers change the set and then call updateReceiverRegistration. It
 * registers a receiver when listeners exist and none is registered, and unregisters it once the
 * set empties. The receiver field is therefore non-null only while a registration made here is
 * active.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;

public final class AppUpdateListenerRegistry {
    public final HashSet listeners;
    public MultiBroadcastReceiver receiver;
    public final TaggedLogger logger;
    public final IntentFilter intentFilter;
    public final Context context;

    public AppUpdateListenerRegistry(Context context) {
        TaggedLogger taggedLogger = new TaggedLogger("AppUpdateListenerRegistry", (byte) 11);
        IntentFilter filter = new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS");
        HashSet hashSet = new HashSet();
        this.listeners = hashSet;
        this.receiver = null;
        this.logger = taggedLogger;
        this.intentFilter = filter;
        Context applicationContext = context.getApplicationContext();
        // Uses the application context when there is one, else the given context; register and
        // unregister both go through this one field, so they always use the same context.
        this.context = applicationContext != null ? applicationContext : context;
    }

    public final void updateReceiverRegistration() {
        HashSet hashSet = this.listeners;
        boolean isEmpty = hashSet.isEmpty();
        Context context = this.context;
        // The null check on receiver stops a second registration when this runs again while
        // listeners remain.
        if (!isEmpty && this.receiver == null) {
            MultiBroadcastReceiver multiBroadcastReceiver = new MultiBroadcastReceiver(this, (byte) 5);
            this.receiver = multiBroadcastReceiver;
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 registerReceiver takes a flags argument, and 2 is the value of
                // Context.RECEIVER_EXPORTED; older versions use the two-argument form.
                context.registerReceiver(multiBroadcastReceiver, this.intentFilter, 2);
            } else {
                context.registerReceiver(multiBroadcastReceiver, this.intentFilter);
            }
        }
        // Checks the set again rather than reusing the earlier flag, then clears receiver after
        // unregistering so a later call can register anew.
        if (hashSet.isEmpty() && this.receiver != null) {
            context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
