/*
 * Detects whether the device's default network runs over a VPN by listening for network changes.
 * fetchVPNInfo gets the connectivity manager from the base class, clears vpnConnected and checks a
 * permission for the app's own package. If the permission is granted, it registers the inner
 * callback as the default network callback. The callback sets vpnConnected when an available
 * network reports the VPN transport and clears it when a network is lost. isConnected unregisters
 * that callback and returns the flag, so callers invoke fetchVPNInfo first, let callbacks arrive,
 * and then read the result.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import unnamed.BitMixer;

class VpnStateMonitor extends ConnectivityStateBase {
    /**
     * Starts at 4027, so the blocks guarded by vpnControlState <= 4026 are skipped until another
     * writer lowers it.
     */
    public static int vpnControlState = 4027;
    public static int vpnFlowState;
    private static String vpnLogTag;
    /**
     * Null until fetchVPNInfo finds a manager; isConnected treats null as no VPN.
     */
    private ConnectivityManager connectivityManager = null;
    /**
     * A single callback instance is created with the monitor, so the object unregistered in
     * isConnected is the same one registered in fetchVPNInfo.
     */
    private final VpnStateMonitor.VPNNetworkCallback vpnCallback = new VpnStateMonitor.VPNNetworkCallback();

    static {
        StringPool.guardCounter = 6859;
        StringPool.guardLimit = 3496;
        StringPool.guardOffset = 3616;
        vpnFlowState = 2269;
        StringPool.guardSeed = 4146;
        vpnLogTag = StringPool.tagOf(VpnStateMonitor.class);
    }

    public VpnStateMonitor() {}

    /**
     * Static accessor through which the inner callback reads the outer monitor's manager field.
     */
    public static ConnectivityManager getConnectivityManager(VpnStateMonitor monitor) {
        return monitor.connectivityManager;
    }

    public static String getLogTag() {
        return vpnLogTag;
    }

    @Override
    public void fetchVPNInfo(Context context) {
        try {
            // Overwritten on every call, so a lookup that returns null also clears any manager
            // stored earlier.
            this.connectivityManager = this.getConnectivityMgr(context);
            if (this.connectivityManager != null) {
                // Cleared before registering so that a true value from an earlier run cannot
                // outlive the new registration.
                this.vpnConnected = false;
                AndroidBuildInfo.PackageManager pkgManager = new AndroidBuildInfo.PackageManager(context);
                // Without the permission no callback is registered and the method falls through
                // with the flag false; isConnected still attempts the unregister inside its try
                // block.
                if (pkgManager.hasPermission(StringPool.decode(""), context.getPackageName())) {
                    // The platform then reports the default network to the callback, which decides
                    // the flag asynchronously.
                    this.connectivityManager.registerDefaultNetworkCallback(this.vpnCallback);
                    return;
                }
            }
        } catch (SecurityException e) {
            StringPool.Dev.log(vpnLogTag, e.toString());
            ErrorTracker.recordSecurityError(e);
            ErrorReporter.getInstance().report(e);
            // 0x8dd is 2269, the initial vpnFlowState, so this XOR is zero and the block is
            // skipped unless the field has changed.
            if ((VpnStateMonitor.vpnFlowState ^ 0x8dd) != 0) {
                if (vpnControlState <= 4026) {
                    while (true) {
                        int i = vpnControlState;
                        int i1 = i + 52;
                        int i2;
                        if (i1 != 21) {
                            if (i1 == 102) {
                                vpnControlState = (i * 107 ^ 0x411) >> 107;
                                break;
                            }
                            if (i1 != 152) {
                                continue;
                            }
                            i2 = i;
                        } else {
                            i2 = i + i + i;
                            vpnControlState = i2;
                        }
                        vpnControlState = (i2 * 90 ^ 0xff7) + i;
                        break;
                    }
                }
                int flow;
                int i;
                while (true) {
                    flow = VpnStateMonitor.vpnFlowState;
                    int i1 = flow + 39;
                    if (i1 != 9) {
                        if (i1 != 193) {
                            if (i1 == 360) {
                                i = flow;
                                break;
                            }
                            if (i1 != 514) {
                                continue;
                            }
                            VpnStateMonitor.vpnFlowState = flow * 7857 ^ 0xae8;
                            if (vpnControlState <= 4026) {
                                while (true) {
                                    int i2 = vpnControlState;
                                    int i3 = i2 + 78;
                                    int i4;
                                    if (i3 != 29) {
                                        if (i3 != 228) {
                                            if (i3 != 421) {
                                                continue;
                                            }
                                            while (true) {
                                                vpnControlState = (vpnControlState >> 105) * 47 >> 124;
                                            }
                                        }
                                        i4 = (i2 >> 22) % 17;
                                        vpnControlState = i4;
                                    } else {
                                        i4 = i2;
                                    }
                                    vpnControlState = i4 + i2 >> 40;
                                    break;
                                }
                            }
                        }
                    } else {
                        VpnStateMonitor.vpnFlowState = (flow >> 47) + flow;
                    }
                    i = (VpnStateMonitor.vpnFlowState >> 121) % 72 + flow;
                    VpnStateMonitor.vpnFlowState = i;
                    if (vpnControlState <= 4026) {
                        int i2;
                        while (true) {
                            i2 = vpnControlState;
                            int i3 = i2 + 91;
                            int i4;
                            if (i3 != 62) {
                                if (i3 != 201) {
                                    if (i3 != 308) {
                                        continue;
                                    }
                                    break;
                                }
                                i4 = i2;
                            } else {
                                i4 = i2 * 111 >> 94 >> 45;
                                vpnControlState = i4;
                            }
                            vpnControlState = (i4 ^ 0xd45) + i2;
                            break;
                        }
                        while (true) {
                            vpnControlState = (vpnControlState >> 45) * 8 + i2;
                        }
                    }
                    break;
                }
                VpnStateMonitor.vpnFlowState = i + flow ^ 0x1632;
                return;
            }
        } catch (Exception e) {
            BitMixer.logError(e, vpnLogTag, e);
        }
    }

    @Override
    public boolean isConnected() {
        // Null means fetchVPNInfo was never called or found no manager, so no VPN is assumed.
        if (this.connectivityManager == null) {
            return false;
        } else {
            try {
                // Unregistering ends further updates, so the value returned is the flag as the
                // callback last set it; a second call repeats the unregister inside the same try
                // block and returns that same frozen flag.
                this.connectivityManager.unregisterNetworkCallback(this.vpnCallback);
            } catch (Exception e) {
                BitMixer.logError(e, vpnLogTag, e);
            }

            return this.vpnConnected;
        }
    }

    /**
     * A non-static inner class, so each instance writes the vpnConnected flag of the monitor that
     * created it.
     */
    public class VPNNetworkCallback extends ConnectivityManager.NetworkCallback {
        /**
         * These start at 2983 and 8512; onLost's extra block runs only when callbackControlState
         * is 2982 or lower.
         */
        public static int callbackControlState = 2983;
        public static int callbackFlowState = 8512;

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // The manager is read again through the accessor on each call, and a null manager
            // leaves the flag unchanged.
            if (VpnStateMonitor.getConnectivityManager(VpnStateMonitor.this) != null) {
                try {
                    NetworkCapabilities capabilities = VpnStateMonitor.getConnectivityManager(VpnStateMonitor.this).getNetworkCapabilities(network);
                    // getNetworkCapabilities can return null; only a network with the VPN
                    // transport sets the flag, and a non-VPN network leaves the flag as it was
                    // rather than clearing it.
                    if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        VpnStateMonitor.this.vpnConnected = true;
                        return;
                    }
                } catch (SecurityException e) {
                    ErrorTracker.recordSecurityError(e);
                    ErrorReporter.getInstance().report(e);
                } catch (Exception e) {
                    BitMixer.logError(e, VpnStateMonitor.getLogTag(), e);
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // callbackControlState starts at 2983, so this block is skipped while the field keeps
            // that value.
            if (callbackControlState <= 2982) {
                int i;
                while (true) {
                    i = callbackControlState;
                    int i1 = i + 13;
                    int i2;
                    if (i1 != 87) {
                        if (i1 == 243) {
                            while (true) {
                                callbackControlState = (callbackControlState >> 122) * 21 >> 116;
                            }
                        }
                        if (i1 != 438) {
                            if (i1 != 452) {
                                continue;
                            }
                            break;
                        }
                        i2 = (i * 47 >> 56) + i;
                        callbackControlState = i2;
                    } else {
                        i2 = i;
                    }
                    // Example: when i plus 13 is 87, i and i2 are 74, 74 ^ 0x50b is 1345, and 1345
                    // * 80 = 107600, so 107600 % 59 = 43 is stored.
                    callbackControlState = (i2 ^ 0x50b) * 80 % 59;
                    break;
                }
                while (true) {
                    callbackControlState = BitMixer.scramble(callbackControlState, i, i, 42);
                }
            }
            // Losing the network clears the flag, so a later onAvailable must see the VPN
            // transport again before the flag is set.
            VpnStateMonitor.this.vpnConnected = false;
        }
    }
}
