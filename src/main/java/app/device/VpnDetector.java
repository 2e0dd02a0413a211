/*
 * Checks whether the active network uses VPN transport and stores the answer in the inherited
 * vpnConnected flag, which isConnected reads back later.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import unnamed.BitMixer;

class VpnDetector extends ConnectivityStateBase {

    private static String logTag = StringPool.tagFor(VpnDetector.class);

    public VpnDetector() {}

    @Override
    public void fetchVPNInfo(Context context) {
        try {
            ConnectivityManager cmgr = getConnectivityMgr(context);

            if (cmgr != null) {
                // The flag is reset before the lookup, so a missing network or missing
                // capabilities leaves it false; a null manager leaves the earlier value untouched.
                vpnConnected = false;

                Network network = cmgr.getActiveNetwork();

                if (network != null) {
                    NetworkCapabilities capabilities = cmgr.getNetworkCapabilities(network);

                    if (capabilities != null) {
                        vpnConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        return;
                    }
                }
            }
        } catch(SecurityException e) {
            // A SecurityException is logged, recorded and reported, and the flag keeps whatever
            // value it held at that point.
            StringPool.logger.logDebug(logTag, e.toString());
            ErrorTracker.recordSecurityError(e);
            ErrorReporter.getInstance().reportError(e);
        }
        catch (Exception throwable) {
            BitMixer.logException(throwable, logTag, throwable);
        }
    }

    @Override
    public boolean isConnected() {
        // This reports the result of the last fetchVPNInfo call only and does not query the
        // network itself.
        return vpnConnected;
    }
}
