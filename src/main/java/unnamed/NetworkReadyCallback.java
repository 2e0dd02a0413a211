/*
 * Resumes a waiting continuation once a network is usable, then unregisters itself from the
 * ConnectivityManager. Either event can trigger this: a network becoming available, or a
 * capabilities update that includes NET_CAPABILITY_INTERNET (12). The state check means only the
 * first of these resumes the continuation.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.Unit;

public final class NetworkReadyCallback extends ConnectivityManager.NetworkCallback {
    public final ResumableContinuation continuation;
    public final ConnectivityManager connectivityManager;

    public NetworkReadyCallback(ResumableContinuation continuation, ConnectivityManager connectivityManager) {
        this.continuation = continuation;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final void onAvailable(Network network) {
        network.getClass();
        ResumableContinuation continuation = this.continuation;
        // A later callback finds the continuation no longer in IncompleteState and skips resuming,
        // so it is resumed at most once through this check.
        if (continuation.getState() instanceof IncompleteState) {
            continuation.resumeWith(Unit.INSTANCE);
        }
        ConnectivityManager connectivityManager = this.connectivityManager;
        try {
            // Unregisters after the first useful event so no more callbacks arrive. Any Throwable
            // from unregistering is swallowed, so a second unregister attempt, for example when
            // both callbacks fire, does not crash.
            connectivityManager.unregisterNetworkCallback(this);
        } catch (Throwable e) {
            // Failures to unregister are ignored.
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        network.getClass();
        networkCapabilities.getClass();
        // Without this capability the update is ignored and the callback stays registered.
        if (networkCapabilities.hasCapability(12)) {
            ResumableContinuation continuation = this.continuation;
            if (continuation.getState() instanceof IncompleteState) {
                continuation.resumeWith(Unit.INSTANCE);
            }
            ConnectivityManager connectivityManager = this.connectivityManager;
            try {
                connectivityManager.unregisterNetworkCallback(this);
            } catch (Throwable e) {
                // Failures to unregister are ignored.
            }
        }
    }
}
