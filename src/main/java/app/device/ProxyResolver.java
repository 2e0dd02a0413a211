/*
 * Looks up the device's default network proxy through Android's ConnectivityManager and returns it
 * as text. It returns host and port joined when a usable host and port are set. Otherwise it
 * returns the proxy auto-config URL, or null when neither is available.
 */
package app.device;

import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.net.Uri;

import unnamed.BitMixer;

class ProxyResolver {
    /**
     * Start at 1996 (0x7cc) and 2805 (0xaf5). The guards in getSystemProxy are false at those
     * values, and they assign only these counters.
     */
    public static int counterA;
    public static int counterB;
    private static String logTag;

    static {
        StringPool.seedA = 6859;
        counterA = 1996;
        StringPool.valueA = 3496;
        counterB = 2805;
        StringPool.valueB = 3616;
        StringPool.seedB = 4146;
        logTag = StringPool.tagFor(ProxyResolver.class);
    }

    /**
     * The class is used only through its static method, so it is never instantiated.
     */
    private ProxyResolver() {
    }

    /**
     * Gets the system service named by the StringPool string and uses it only if it is a
     * ConnectivityManager. Otherwise it returns null.
     */
    public static String getSystemProxy(ContextHolder holder) {
        Object systemService = holder.context.getSystemService(StringPool.unscramble(""));
        if ((counterA ^ 0x7cc) != 0) {
            while (true) {
                int state = counterA;
                int probe = state + 13;
                if (probe != 55) {
                    if (probe == 121) {
                        while (true) {
                            counterA = (counterA ^ 0x9ec) + state;
                        }
                    }
                    if (probe != 168) {
                        continue;
                    }
                } else {
                    counterA = BitMixer.mixX(state, 121, 100, 104);
                }
                while (true) {
                    counterA = (counterA >> 30) % 12 + state;
                }
            }
        }
        ConnectivityManager connectionHandler = null;
        if (systemService instanceof ConnectivityManager) {
            connectionHandler = (ConnectivityManager) systemService;
        }
        if (connectionHandler == null) {
            return null;
        }
        // getDefaultProxy returns null when no proxy is set, which ends the lookup with null.
        ProxyInfo proxyInfo = connectionHandler.getDefaultProxy();
        if (proxyInfo == null) {
            return null;
        }
        String proxyHost = proxyInfo.getHost();
        int proxyPort = proxyInfo.getPort();
        // Host and port are used only when the host isn't blank, the port is positive, and
        // CellDataParser.isPrivateHost returns false. Otherwise it falls back to the PAC URL.
        if (StringPool.isNotBlank(proxyHost) && proxyPort > 0 && !CellDataParser.isPrivateHost(proxyHost)) {
            StringPool.console.debug(logTag, StringPool.unscramble("") + proxyHost + "" + proxyPort);
            return proxyHost + "" + proxyPort;
        } else {
            Uri pacUrl = proxyInfo.getPacFileUrl();
            if (pacUrl != null) {
                String pacAddress = pacUrl.toString();
                StringPool.console.debug(logTag, BitMixer.mixL(new StringBuilder(), "", pacAddress));
                if (StringPool.isNotBlank(pacAddress)) {
                    // The result is pacAddress either way. This block changes only counterB, and
                    // it is skipped while counterB is 2805.
                    if ((counterB ^ 0xaf5) != 0) {
                        int state;
                        do {
                            state = counterB;
                        } while (state + 91 != 61);
                        counterB = (state >> 30 >> 107) + state;
                        return pacAddress;
                    }
                    return pacAddress;
                }
            }
            return null;
        }
    }
}
