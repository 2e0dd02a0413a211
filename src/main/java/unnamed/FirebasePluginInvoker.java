/*
 * Deferred factory call on a FirebasePlugin: invoking it builds either the analytics object or the
 * deep-link object, chosen by the mode byte fixed at construction.
 */
package unnamed;

import com.velrilio.firebase.FirebasePlugin;

import kotlin.jvm.functions.Function0;

public final class FirebasePluginInvoker implements Function0 {
    public final byte mode;
    public final FirebasePlugin plugin;

    public FirebasePluginInvoker(FirebasePlugin plugin, byte b) {
        this.mode = b;
        this.plugin = plugin;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        FirebasePlugin firebasePlugin = this.plugin;
        switch (b) {
            // Only mode 0 selects analytics; every other value, not just 1, falls through to deep
            // links.
            case 0:
                return FirebasePlugin.createAnalytics(firebasePlugin);
            default:
                return FirebasePlugin.createDeepLinks(firebasePlugin);
        }
    }
}
