/*
 * Builds a snapshot of the device's current network connection by trying several sources in turn:
 * the Wi-Fi BSSID, SSID, signal level, connection type, a VPN marker, and a summary of nearby
 * access points. collectNetworkInfo drives the process. It first merges data from
 * FingerprintGatherer, then falls back to the live WifiManager connection, the Wi-Fi sticky
 * broadcast, the connectivity sticky broadcast and TelephonyManager. Each of these helpers returns
 * a five-slot array (BSSID, SSID, signal, type name, VPN marker) that NetworkSnapshot.merge
 * absorbs, and the boolean from merge decides whether the next source is tried. A final pass over
 * WifiManager scan results adds a security entry for the connected access point and a summary of
 * the others. Each Android-system source is first gated by an AndroidBuildInfo check, and Wi-Fi
 * calls also need a package permission.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.BitOps;
import unnamed.BitMixer;

/**
 * Holds only static members, and the private constructor means it is never instantiated. Every
 * helper returns its result to the caller instead of storing it, apart from the shared flowGuard
 * and flowCounter fields.
 */
class NetworkInfoCollector {

    // Control-flow state; the guarded loops below only run once these leave their initial values
    public static int flowGuard;
    public static int flowCounter;

    /**
     * keyOne through keySix are each assigned exactly once, in the static initializer, from
     * StringPool.decode results.
     */
    private static String keyOne;
    private static String keyTwo;
    private static String keyThree;
    private static String keyFour;
    private static String keyFive;
    private static String keySix;

    /**
     * Tag passed to every ErrorTracker, BitMixer and StringPool log call in this class and to the
     * debug log at the end of collectNetworkInfo. It is derived from this class as the last step
     * of the static initializer.
     */
    private static String logTag;

    static {
        // flowGuard starts at 9154, and flowCounter is set to 1182 a little further down. The
        // guard tests in this class compare against exactly these values.
        flowGuard = 9154;
        // Each seed field is written twice and keeps its second value. Both writes happen before
        // the first StringPool.decode call below, so seedA is 6859 and seedB is 4146 by the time
        // decoding first runs.
        StringPool.seedA = 3496;
        StringPool.seedA = 6859;
        StringPool.seedB = 3616;
        StringPool.seedB = 4146;
        // 9154 equals 0x23c2, so this XOR is zero and the loop is skipped. Likewise flowCounter's
        // 1182 equals 0x49e, so tests of the form "<= 9153" or "<= 1181" are false at the initial
        // values and their blocks are skipped too.
        if ((flowGuard ^ 0x23c2) != 0) {
            while (true) {
                int state = flowGuard;
                int probe = state + 39;
                int next;
                if (probe != 15) {
                    if (probe != 43) {
                        if (probe != 129) {
                            continue;
                        }
                        flowGuard = state * 55 ^ 0x9e;
                        continue;
                    }
                    next = state;
                } else {
                    next = flowGuard % 25 + state;
                    flowGuard = next;
                }
                while (true) {
                    flowGuard = next + state + state >> 2;
                    next = flowGuard % 25 + state;
                    flowGuard = next;
                }
            }
        }
        flowCounter = 1182;
        keyOne = StringPool.decode("");
        keyTwo = StringPool.decode("");
        keyThree = StringPool.decode("");
        // The fourth key goes through a local variable, so keyFour is assigned only after the
        // guard check that follows, while the other keys are assigned directly.
        String fourth = StringPool.decode("");
        if ((flowGuard ^ 0x23c2) != 0) {
            while (true) {
                int state = flowGuard;
                int probe = state + 13;
                int next;
                if (probe != 27) {
                    if (probe != 96) {
                        continue;
                    }
                    next = (state % 55 >> 64) % 59;
                } else {
                    next = BitOps.scramble(state, 69, 84, 53);
                }
                flowGuard = next;
            }
        }
        keyFour = fourth;
        keyFive = StringPool.decode("");
        keySix = StringPool.decode("");
        logTag = StringPool.tagOf(NetworkInfoCollector.class);
    }

    /**
     * Private so that the class, which has only static members, cannot be instantiated.
     */
    private NetworkInfoCollector() {
    }

    /**
     * Collects the current Wi-Fi scan results. The entry whose BSSID matches {@code targetMac}
     * contributes its security entry; all other entries are joined together with their signal levels.
     */
    private static Map<String, String> findScanResultMap(Context context, String targetMac) {
        AndroidBuildInfo.PackageManager pkgManager = new AndroidBuildInfo.PackageManager(context);
        // Three early exits return null: the scan-results switch is off, the package lacks the
        // permission checked next, or no WifiManager is available. A null result tells
        // collectNetworkInfo to leave both scan fields unset.
        if (!AndroidBuildInfo.NetworkManager.isScanResultsEnabled()) {
            return null;
        }
        if (!pkgManager.hasPermission(StringPool.decode(""),
                context.getPackageName())) {
            return null;
        }

        WifiManager wifiMgr = getWifiManager(context);
        if (wifiMgr == null) {
            return null;
        }

        // Stays true until the first non-target access point is appended. The separator is
        // therefore written only between summary entries and never before the first one.
        boolean capturedNetworkInfo = true;
        // The initial capacity of 2 covers the summary entry plus one security entry. HashMap
        // grows on its own if the target BSSID appears with more than one security label.
        Map<String, String> outcome = new HashMap<>(2);
        try {
            // getScanResults returns the results of the most recent scan, which startWifiScan
            // requests asynchronously. The list can therefore be older than the current connection
            // state.
            List<ScanResult> scanList = wifiMgr.getScanResults();
            // Reserves about 30 characters per access point; for example, 10 scan results reserve
            // 300 characters. This is only a capacity hint, so longer entries simply grow the
            // builder.
            StringBuilder accumulator = new StringBuilder(scanList.size() * 30);
            for (ScanResult result : scanList) {
                // BSSIDs are upper-cased the same way as the snapshot's BSSID, so the equals test
                // below compares like with like. A result whose BSSID is empty is skipped and
                // appears in neither entry.
                String bssid = normalizeMacAddress(result.BSSID);
                if (bssid == null) {
                    continue;
                }
                // targetMac may be null when no BSSID was found for the connection. Because
                // equals(null) is false, every result then goes into the summary and no security
                // entry is written.
                if (bssid.equals(targetMac)) {
                    // The capabilities string is tested against two labels in order, and the first
                    // match fixes both the security type and the key-management value. A result
                    // matching neither falls into the last branch, so reordering the checks
                    // changes which label wins when both are present.
                    String keyMgmt = result.capabilities;
                    String securityType;
                    if (keyMgmt.contains(StringPool.decode(""))) {
                        securityType = StringPool.decode("");
                        keyMgmt = StringPool.decode("");
                    } else if (keyMgmt.contains(StringPool.decode(""))) {
                        securityType = StringPool.decode("");
                        keyMgmt = StringPool.decode("");
                    } else {
                        securityType = StringPool.decode("");
                        keyMgmt = StringPool.decode("");
                    }

                    // The key is the security type itself. Repeated results for the target BSSID
                    // with the same type overwrite each other rather than adding entries.
                    outcome.put(securityType, keyMgmt);
                } else {
                    if (capturedNetworkInfo) {
                        capturedNetworkInfo = false;
                    } else {
                        accumulator.append("");
                    }
                    accumulator.append(bssid.replace("", ""));
                    accumulator.append("");
                    // Each summary entry ends with the result's signal level, the integer dBm
                    // value from ScanResult.level, for example -67.
                    accumulator.append(result.level);
                }
            }
            // The summary entry is written after the loop on every successful pass, holding an
            // empty string when no other access point was seen. A map returned from this path is
            // therefore never empty.
            outcome.put(
                    StringPool.decode(""),
                    accumulator.toString());
        } catch (SecurityException e) {
            // The SecurityException is logged under logTag and reported. The method then returns
            // null, the same as the generic failure path below.
            ErrorTracker.logTagged(
                    StringPool.decode(""),
                    logTag);
            ErrorReporter.getInstance().report(e);
            if (flowGuard <= 9153) {
                while (true) {
                    int state = flowGuard;
                    int probe = state + 169;
                    if (probe != 46) {
                        if (probe != 70) {
                            if (probe != 191) {
                                continue;
                            }
                            while (true) {
                                flowGuard ^= 0x18d6;
                            }
                        }
                    } else {
                        flowGuard = (state * 67 ^ 0x8d3) >> 66;
                    }
                    while (true) {
                        flowGuard ^= 0xe43;
                    }
                }
            }
            outcome = null;
        } catch (Exception exc) {
            // Any other exception, including one raised while iterating the results, is logged and
            // reported through BitMixer.logAndReport. Any partially built map is discarded.
            BitMixer.logAndReport(exc, logTag, exc);
            outcome = null;
        }

        return outcome;
    }

    /**
     * Returns network connection details from sticky broadcast data, or null if unavailable.
     *
     * @param context The context to use to get the broadcast data.
     */
    public static String[] readBroadcastNetworkInfo(Context context) {
        // Returns null early in five cases: the switch is off, no sticky intent is cached, the
        // intent has no extras, the NetworkInfo extra is present but not CONNECTED, or no type
        // name can be resolved.
        if (!AndroidBuildInfo.NetworkManager.isBroadcastInfoEnabled()) {
            return null;
        }

        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(StringPool.decode(""));
        // Registering a null receiver with a filter returns the current sticky broadcast for that
        // action without registering anything, so no unregister call is needed. A null return
        // means no such broadcast is cached.
        Intent intent = context.registerReceiver(null, networkFilter);

        if (intent == null) {
            return null;
        }

        // Slots follow the layout used throughout this class: 0 BSSID, 1 SSID, 2 signal, 3 type
        // name, 4 VPN marker. This method never fills slot 2.
        String[] frameComponents = new String[5];

        // -99 is the sentinel for a missing type extra, and resolveConnectivityType maps it
        // straight to null.
        int networkType = intent.getIntExtra(
                StringPool.decode(""),
                -99);

        BaseBundle features = intent.getExtras();
        if (features == null) {
            return null;
        }

        // The NetworkInfo extra is optional. When it is absent, the type extra alone decides the
        // result and no SSID is read, even for Wi-Fi.
        NetworkInfo networkInfo = (NetworkInfo) features.get(
                StringPool.decode(""));
        if (networkInfo != null) {
            // Only a fully CONNECTED state is accepted. Any other state, such as CONNECTING, makes
            // the whole method return null even when the type is already known.
            if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return null;
            }
            // When the intent carried no type extra, the type is taken from the NetworkInfo
            // itself. A failure here aborts with null after logging and reporting.
            if (networkType == -99) {
                try {
                    networkType = networkInfo.getType();
                } catch (SecurityException e) {
                    ErrorTracker.logExceptionTagged(e, logTag);
                    ErrorReporter.getInstance().report(e);
                    return null;
                } catch (Exception exc) {
                    BitMixer.logAndReport(exc, logTag, exc);
                    return null;
                }
            }
        }

        String typeName = resolveConnectivityType(networkType);
        // Slot 3 is written before the null check, but a null name returns before the array
        // reaches a caller. Callers therefore never see an array without a type.
        frameComponents[3] = typeName;
        if (typeName == null) {
            return null;
        }

        String ssid = null;

        // Only Wi-Fi connections get BSSID and SSID. A VPN type gets the marker in slot 4, and
        // every other type returns with just the type name in slot 3.
        if (typeName.equals(NetworkSnapshot.NetworkType.WIFI.getValue())) {
            if (networkInfo == null) {
                if (flowGuard <= 9153) {
                    while (true) {
                        int state = flowGuard;
                        int probe = state + 117;
                        if (probe != 91) {
                            if (probe != 260) {
                                continue;
                            }
                            flowGuard = state * 923 + state;
                            continue;
                        }
                        flowGuard = (state * 110 ^ 0x997) >> 33;
                    }
                }
            } else {
                // For a Wi-Fi NetworkInfo, getExtraInfo carries the SSID, usually wrapped in
                // double quotes, which sanitizeSsid strips.
                ssid = sanitizeSsid(networkInfo.getExtraInfo());
            }
            // The BSSID comes from a separate string extra of the broadcast, not from NetworkInfo.
            // It is upper-cased, and a missing value leaves slot 0 null.
            String bssid = normalizeMacAddress((String) features.get(
                    StringPool.decode("")));
            if (bssid != null) {
                frameComponents[0] = bssid;
            }
            if (ssid != null) {
                frameComponents[1] = ssid;
            }
            if ((flowGuard ^ 0x23c2) != 0) {
                int state;
                do {
                    state = flowGuard;
                } while (state + 156 != 8);
                while (true) {
                    flowGuard = flowGuard + state >> 42;
                }
            }
        } else if (frameComponents[3].equals(NetworkSnapshot.NetworkType.VPN.getValue())) {
            frameComponents[4] = StringPool.decode("");
        }

        return frameComponents;
    }

    /**
     * Upper-cases with Locale.US so the result does not depend on the device locale, such as
     * Turkish casing rules for i. Input that StringPool.isEmpty reports as empty becomes null,
     * which every caller here treats as having no BSSID.
     */
    public static String normalizeMacAddress(String address) {
        if (StringPool.isEmpty(address)) {
            return null;
        }
        return address.toUpperCase(Locale.US);
    }

    /**
     * Scans for available Wi-Fi networks. This is an asynchronous call.
     */
    public static void startWifiScan(Context context) {
        AndroidBuildInfo.PackageManager packageManager = new AndroidBuildInfo.PackageManager(context);
        // Does nothing when the scan switch is off, the permission is missing or no WifiManager
        // exists. Otherwise it only requests a scan, whose results findScanResultMap reads later
        // through getScanResults.
        if (!AndroidBuildInfo.NetworkManager.isScanEnabled()) {
            return;
        }
        if (!packageManager.hasPermission(StringPool.decode(""),
                context.getPackageName())) {
            return;
        }

        try {
            WifiManager wifiManager = getWifiManager(context);
            if (wifiManager == null) {
                return;
            }
            // startScan's boolean result, which reports whether the request was accepted, is
            // ignored. A refused request is therefore silent.
            wifiManager.startScan();
        } catch (SecurityException e) {
            // Failures are logged and reported but never rethrown, so a caller cannot tell whether
            // a scan was actually started.
            ErrorTracker.logTagged(
                    StringPool.decode(""),
                    logTag);
            ErrorReporter.getInstance().report(e);
        } catch (Exception exc) {
            BitMixer.logAndReport(exc, logTag, exc);
        }
    }

    /**
     * Returns network connection details from broadcast receiver data, or null if unavailable.
     *
     * @param context The context to use to get the broadcast data.
     */
    public static String[] readWifiBroadcastInfo(Context context) {
        // Returns null when the switch is off or no sticky intent is cached. Past that point the
        // method returns an array, possibly with every slot null.
        if (!AndroidBuildInfo.NetworkManager.isWifiBroadcastEnabled()) {
            return null;
        }

        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(StringPool.decode(""));

        Intent intent = context.registerReceiver(null, networkFilter);
        if (intent == null) {
            return null;
        }

        // Uses the same five-slot layout as readBroadcastNetworkInfo. Slot 4, the VPN marker, is
        // never set by this method.
        String[] components = new String[5];

        // When the WifiInfo extra is present it takes priority: it supplies BSSID, SSID and RSSI,
        // and the method returns without reading the NetworkInfo extra.
        WifiInfo wifiInfo = (WifiInfo) intent.getParcelableExtra(
                StringPool.decode(""));

        if (wifiInfo != null) {
            String wifiBssid = normalizeMacAddress(wifiInfo.getBSSID());
            String wifiSsid = sanitizeSsid(wifiInfo.getSSID());
            // getRssi is in dBm. On this path slot 2 always gets a value; for example, -55 becomes
            // "-55".
            int rssi = wifiInfo.getRssi();

            if (wifiBssid != null) {
                components[0] = wifiBssid;
            }
            if (wifiSsid != null) {
                components[1] = wifiSsid;
            }
            components[2] = String.valueOf(rssi);
            // The Wi-Fi type is set unconditionally on this path, even when both BSSID and SSID
            // came back null.
            components[3] = NetworkSnapshot.NetworkType.WIFI.getValue();

            if (((components[0] == null) || (components[1] == null) || (components[2] == null))
                    && (flowGuard ^ 0x23c2) != 0) {
                while (true) {
                    int state = flowGuard;
                    int probe = state + 91;
                    if (probe != 62) {
                        if (probe != 211) {
                            continue;
                        }
                        flowGuard = state >> 65 ^ 0x1a16;
                    }
                    while (true) {
                        flowGuard = ((flowGuard >> 96) + state) % 113;
                    }
                }
            }

            return components;
        }

        // No WifiInfo extra: fall back to the NetworkInfo extra
        BaseBundle extras = intent.getExtras();

        NetworkInfo netInfo = (NetworkInfo) extras.get(
                StringPool.decode(""));
        if (netInfo == null) {
            return null;
        }

        // When the NetworkInfo is not CONNECTED, the array is still returned, with all five slots
        // null, rather than null itself.
        boolean connected = (netInfo.getState() == NetworkInfo.State.CONNECTED);
        if (connected) {
            String ssid = sanitizeSsid(netInfo.getExtraInfo());
            // As in readBroadcastNetworkInfo, the BSSID comes from a separate string extra and the
            // SSID from getExtraInfo.
            String bssid = normalizeMacAddress((String) extras.get(
                    StringPool.decode("")));

            if (bssid != null) {
                components[0] = bssid;
            }
            if (ssid != null) {
                components[1] = ssid;
            }
            // Unlike the WifiInfo path, slot 2 (signal) stays null here because NetworkInfo
            // carries no RSSI.
            components[3] = NetworkSnapshot.NetworkType.WIFI.getValue();
        }

        return components;
    }

    /**
     * Sanitizes the provided SSID string by removing surrounding quotes.
     *
     * @param ssid the SSID string to clean
     * @return the SSID without quotes, or null if it is null, empty or contains the excluded marker
     */
    public static String sanitizeSsid(String ssid) {
        // Returns null for null input, for any string containing the marker, and for anything left
        // empty after quote stripping. For example, a lone double-quote character that does not
        // contain the marker loses its leading quote, becomes empty and returns null.
        if (ssid != null) {
            String marker = StringPool.decode("");
            if ((flowGuard ^ 0x23c2) != 0) {
                while (true) {
                    int state = flowGuard;
                    int probe = state + 26;
                    if (probe == 9) {
                        break;
                    }
                    if (probe != 194) {
                        continue;
                    }
                    flowGuard = state >> 87 >> 74;
                }
                while (true) {
                    flowGuard = (flowGuard ^ 0x408) % 100 * 61;
                }
            }
            // The marker test runs on the raw string before any quote is removed. A marker
            // anywhere, inside the quotes or not, rejects the SSID.
            boolean contains = ssid.contains(marker);
            // flowCounter ^ 0x49e is zero while flowCounter holds its initial 1182, so execution
            // goes straight on to the quote stripping.
            if ((flowCounter ^ 0x49e) != 0) {
                if ((flowGuard ^ 0x23c2) != 0) {
                    while (true) {
                        int state = flowGuard;
                        int probe = state + 91;
                        if (probe != 78) {
                            if (probe != 260) {
                                if (probe != 323) {
                                    continue;
                                }
                            } else {
                                flowGuard = (state >> 39) * 7 ^ 0x801;
                            }
                            while (true) {
                                flowGuard = BitOps.shuffle(flowGuard, state, state, state);
                            }
                        }
                        while (true) {
                            flowGuard = (flowGuard + state) * 10098;
                        }
                    }
                }
                while (true) {
                    int counter = flowCounter;
                    int probe = counter + 78;
                    if (probe != 83) {
                        if (probe != 270) {
                            if (probe != 332) {
                                continue;
                            }
                            int remainder = counter % 107;
                            int guard = flowGuard;
                            if ((guard ^ 0x23c2) != 0) {
                                int seen;
                                int mixed;
                                while (true) {
                                    seen = flowGuard;
                                    int step = seen + 156;
                                    if (step == 68) {
                                        mixed = seen;
                                        break;
                                    }
                                    if (step == 213) {
                                        while (true) {
                                            flowGuard = (flowGuard ^ 0x570) >> 82;
                                        }
                                    }
                                    if (step == 374) {
                                        while (true) {
                                            flowGuard = (flowGuard >> 19) % 101;
                                        }
                                    }
                                    if (step == 530) {
                                        mixed = (seen % 116 ^ 0x867) * 57;
                                        flowGuard = mixed;
                                        break;
                                    }
                                }
                                guard = ((mixed ^ 0xf05) + seen) % 63;
                                flowGuard = guard;
                            }
                            flowCounter = remainder + counter ^ 0xec2;
                            if ((guard ^ 0x23c2) != 0) {
                                while (true) {
                                    int seen = flowGuard;
                                    int step = seen + 117;
                                    if (step != 8) {
                                        if (step != 12) {
                                            if (step != 184) {
                                                continue;
                                            }
                                            while (true) {
                                                flowGuard = BitOps.twist(flowGuard, 49, 33, seen);
                                            }
                                        }
                                        flowGuard = seen % 125 + seen;
                                        break;
                                    }
                                    while (true) {
                                        flowGuard = ((flowGuard ^ 0x1076) >> 79) * 12;
                                    }
                                }
                            }
                        }
                        flowCounter = BitOps.fold(flowCounter, 120, counter, 3);
                        if ((flowGuard ^ 0x23c2) != 0) {
                            while (true) {
                                int seen = flowGuard;
                                int step = seen + 143;
                                if (step != 25) {
                                    if (step != 153) {
                                        if (step != 209) {
                                            continue;
                                        }
                                        flowGuard = (seen >> 31) + seen;
                                    }
                                    while (true) {
                                        flowGuard = flowGuard % 26 ^ 0xea1;
                                    }
                                }
                                flowGuard = BitOps.churn(seen, seen, 9, 43);
                            }
                        }
                        break;
                    }
                    flowCounter = counter * 4982;
                    break;
                }
            }
            // The length check protects charAt(0). For example, "Home" with both quotes loses its
            // leading quote here, leaving Home" for the trailing check.
            if (!contains && ssid.length() >= 1) {
                if (ssid.charAt(0) == '"') {
                    ssid = ssid.substring(1);
                }
                // This check is repeated because stripping the leading quote from a one-character
                // string leaves it empty, and charAt(length - 1) would then throw.
                if (ssid.length() >= 1) {
                    int length = ssid.length();
                    if (flowGuard <= 9153) {
                        while (true) {
                            int state = flowGuard;
                            int probe = state + 169;
                            if (probe != 75) {
                                if (probe != 172) {
                                    continue;
                                }
                                state += state + state;
                                flowGuard = state;
                            }
                            flowGuard = (state * 6 ^ 0x152d) % 111;
                            break;
                        }
                    }
                    // The trailing quote is handed to BitOps.dropTrailing only when the last
                    // character is a quote. Leading and trailing quotes are therefore handled
                    // independently.
                    if (ssid.charAt(length - 1) == '"') {
                        ssid = BitOps.dropTrailing(1, 0, ssid);
                    }
                }
                // A value left empty at this point is returned as null, the same as missing input.
                if (!ssid.isEmpty()) {
                    return ssid;
                }
            }
        }
        return null;
    }

    public static NetworkSnapshot collectNetworkInfo(Context appContext) throws InterruptedException {
        // Becomes 1 only when the fallback chain has merged the connectivity sticky broadcast.
        // This stops the VPN step further down from reading and merging that broadcast a second
        // time.
        int flagInitialized = 0;

        // fetchVPNInfo runs before any other source is read, while isConnected is consulted only
        // after every source has been merged.
        VpnProbeCaller vpnManager = VpnProbeCaller.getInstance();
        VpnInfoSource vpnInfoSource = vpnManager.getImplementation();

        if (vpnInfoSource != null) {
            vpnInfoSource.fetchVPNInfo(appContext);
        }

        NetworkSnapshot collectedInfo = new NetworkSnapshot();

        // FingerprintGatherer data is tried first. When merge reports it usable, the whole Wi-Fi,
        // broadcast and telephony fallback chain is skipped and flagInitialized stays 0.
        boolean available = collectedInfo.merge(
                FingerprintGatherer.getInstance().getNetworkInfo());

        done:
        {
            // Fallback order is live Wi-Fi connection, then Wi-Fi sticky broadcast, then
            // connectivity sticky broadcast. Because && short-circuits, each later source is
            // queried only when merge rejected the earlier one. The connectivity broadcast is
            // merged whatever merge returns for it.
            if (!available && !collectedInfo.merge(getActiveWifiInfo(appContext))) {
                if (!collectedInfo.merge(readWifiBroadcastInfo(appContext))) {
                    collectedInfo.merge(readBroadcastNetworkInfo(appContext));
                    flagInitialized = 1;
                }
                // Telephony is consulted only when no source produced a type name and the
                // AndroidBuildInfo telephony probe passes. It can set only the type, never BSSID
                // or SSID.
                if (collectedInfo.getTypeDescription() == null
                        && AndroidBuildInfo.TelephonyManager.probeClassHasFields()) {
                    guardLoop:
                    {
                        counterLoop:
                        {
                            genericFailure:
                            {
                                securityFailure:
                                {
                                    try {
                                        // The service is checked with instanceof rather than cast
                                        // directly, so a null or unexpected service object simply
                                        // skips the cellular check.
                                        Object telephonyService = appContext.getSystemService(
                                                StringPool.decode(""));
                                        if (telephonyService instanceof TelephonyManager) {
                                            TelephonyManager telephonyMgr = (TelephonyManager) telephonyService;
                                            // CONNECTED, CONNECTING and SUSPENDED all count as
                                            // cellular, so a data link that is paused or still
                                            // coming up still reports a type. Any other data state
                                            // leaves the type null.
                                            int dataState = telephonyMgr.getDataState();
                                            if ((dataState == TelephonyManager.DATA_CONNECTED) ||
                                                    (dataState == TelephonyManager.DATA_CONNECTING) ||
                                                    (dataState == TelephonyManager.DATA_SUSPENDED)) {
                                                collectedInfo.setTypeDescription(
                                                        NetworkSnapshot.NetworkType.CELLULAR.getValue()
                                                );
                                            }
                                        }
                                    } catch (SecurityException e) {
                                        // The SecurityException is logged and reported. The
                                        // finally block still runs before control leaves through
                                        // the labelled breaks.
                                        ErrorTracker.logTagged(
                                                StringPool.decode(""),
                                                logTag);
                                        ErrorReporter.getInstance().report(e);
                                        break securityFailure;
                                    } catch (Exception exc) {
                                        StringPool.logError(logTag,
                                                exc.toString());
                                        ErrorReporter.getInstance().report(exc);
                                        break genericFailure;
                                    } finally {
                                        // completeCellularCheck is called on success and on both
                                        // failure paths.
                                        collectedInfo.completeCellularCheck();
                                    }
                                    // With flowCounter at 1182 and flowGuard at 9154, all three
                                    // outcomes leave through break done and land at the VPN step
                                    // below: success, SecurityException, and any other exception.
                                    if (flowCounter <= 1181) {
                                        if (flowGuard <= 9153) {
                                            int seen;
                                            int mixed;
                                            while (true) {
                                                seen = flowGuard;
                                                int probe = seen + 78;
                                                int step;
                                                if (probe != 34) {
                                                    if (probe != 189) {
                                                        if (probe != 200) {
                                                            if (probe != 207) {
                                                                continue;
                                                            }
                                                            mixed = seen;
                                                            break;
                                                        }
                                                        while (true) {
                                                            flowGuard *= 1632;
                                                        }
                                                    }
                                                    step = (seen >> 63) % 99;
                                                    flowGuard = step;
                                                } else {
                                                    step = seen;
                                                }
                                                mixed = (step ^ 0x12da) >> 83;
                                                flowGuard = mixed;
                                                break;
                                            }
                                            flowGuard = (mixed >> 88 >> 74) + seen;
                                        }
                                        break counterLoop;
                                    }
                                    break done;
                                }
                                if (flowGuard <= 9153) {
                                    break guardLoop;
                                }
                                break done;
                            }
                            if ((flowCounter ^ 0x49e) == 0) {
                                break done;
                            }
                        }
                        int prior;
                        while (true) {
                            prior = flowCounter;
                            int probe = prior + 26;
                            if (probe == 12) {
                                break;
                            }
                            if (probe != 119) {
                                if (probe != 171) {
                                    continue;
                                }
                            } else {
                                flowCounter = prior * 102 ^ 0xc53;
                                if (flowGuard <= 9153) {
                                    int seen;
                                    while (true) {
                                        seen = flowGuard;
                                        int step = seen + 156;
                                        if (step == 71) {
                                            break;
                                        }
                                        if (step != 206) {
                                            continue;
                                        }
                                        flowGuard = seen % 42 ^ 0x505;
                                    }
                                    flowGuard = (seen >> 112) + seen + seen;
                                }
                            }
                            flowCounter = (flowCounter >> 124) % 110;
                            break done;
                        }
                        flowCounter = prior + prior >> 84;
                        if (flowGuard > 9153) {
                            break done;
                        }
                    }
                    while (true) {
                        int state = flowGuard;
                        int probe = state + 26;
                        if (probe != 14) {
                            int mixed;
                            if (probe != 40) {
                                if (probe != 206) {
                                    if (probe != 388) {
                                        continue;
                                    }
                                    flowGuard = (state ^ 0x983) >> 124;
                                    break;
                                }
                                mixed = (state >> 47) + state;
                                flowGuard = mixed;
                            } else {
                                mixed = state;
                            }
                            flowGuard = mixed >> 112 >> 16;
                        }
                        while (true) {
                            flowGuard = flowGuard * 32 + state >> 84;
                        }
                    }
                }
            }
        }
        // A VPN marker is added only when no earlier source set one and the VPN source reports a
        // connection. The marker is a fixed decoded value, not data taken from the VPN source.
        if (collectedInfo.getVpnMarker() == null) {
            if (vpnInfoSource != null && vpnInfoSource.isConnected()) {
                collectedInfo.setVpnMarker(StringPool.decode(""));
            }
        }
        // The connectivity broadcast is merged here only when the fallback chain did not already
        // merge it and there is still no VPN marker. That broadcast is the source that fills slot
        // 4 for VPN connections.
        if (flagInitialized == 0) {
            if (collectedInfo.getVpnMarker() == null) {
                collectedInfo.merge(readBroadcastNetworkInfo(appContext));
            }
        }

        // The snapshot's BSSID, which may be null, selects the scan result that supplies the
        // security entry; every other result feeds the summary.
        Map<String, String> detailMap = findScanResultMap(
                appContext,
                collectedInfo.getBssid());
        if (detailMap != null) {
            // A successful scan always writes the summary entry, so the map is non-empty whenever
            // it is non-null. Either lookup can still return null when its key was never put, for
            // example when the connected BSSID was missing from the scan.
            if (detailMap.isEmpty() == false) {
                collectedInfo.setScanDetail(
                        detailMap.get(StringPool.decode("")
                        ));
                collectedInfo.setScanSummary(
                        detailMap.get(StringPool.decode("")
                        ));
            }
        }

        // Builds a debug line from the four main fields on every call, including when all of them
        // are null.
        StringPool.Dev.log(logTag,
                StringPool.decode("") +
                        collectedInfo.getBssid() +
                        StringPool.decode("") +
                        collectedInfo.getSsid() +
                        StringPool.decode("") +
                        collectedInfo.getSignal() +
                        StringPool.decode("") +
                        collectedInfo.getTypeDescription());

        return collectedInfo;
    }

    /**
     * Returns network connection details from the current Wi-Fi connection, or null if unavailable.
     *
     * @param context The context to use to determine the current Wi-Fi connection.
     */
    public static String[] getActiveWifiInfo(Context context) {

        // Returns null unless four conditions hold: the switch is on, the permission is granted, a
        // WifiManager exists, and both BSSID and SSID are present. Only then does it fill the four
        // data slots, leaving slot 4 null.
        if (!AndroidBuildInfo.NetworkManager.isConnectionInfoEnabled()) {
            return null;
        }

        AndroidBuildInfo.PackageManager packageManager = new AndroidBuildInfo.PackageManager(context);

        // Verify that required permission exists
        if (!packageManager.hasPermission(
                StringPool.decode(""),
                context.getPackageName())) {
            return null;
        }

        try {
            WifiManager manager = getWifiManager(context);
            if (manager == null) {
                return null;
            }
            android.net.wifi.WifiInfo wifiInfo = manager.getConnectionInfo();
            // BSSID and SSID are both required, and missing either returns null. This source
            // therefore never yields a partial Wi-Fi record, unlike the two broadcast readers.
            String bssid = normalizeMacAddress(wifiInfo.getBSSID());
            if (bssid == null) {
                return null;
            }
            String ssid = sanitizeSsid(wifiInfo.getSSID());
            if (ssid == null) {
                return null;
            }
            // The signal is the RSSI in dBm from the same WifiInfo; for example, -62 is stored as
            // "-62".
            int rssi = wifiInfo.getRssi();

            return new String[]{bssid, ssid, String.valueOf(rssi),
                    NetworkSnapshot.NetworkType.WIFI.getValue(), null};
        } catch (SecurityException e) {
            // The SecurityException is logged under logTag and reported, and null is returned on
            // every path through this handler.
            ErrorTracker.logTagged(
                    StringPool.decode(""),
                    logTag);
            ErrorReporter.getInstance().report(e);
            if (flowGuard <= 9153) {
                int state;
                while (true) {
                    state = flowGuard;
                    int probe = state + 26;
                    int mixed;
                    if (probe != 70) {
                        if (probe == 211) {
                            break;
                        }
                        if (probe != 300) {
                            continue;
                        }
                        mixed = BitOps.rotate(state, 67, 66, 98);
                        flowGuard = mixed;
                    } else {
                        mixed = state;
                    }
                    state = BitOps.combine(mixed, state, 101, state);
                    flowGuard = state;
                    break;
                }
                flowGuard = state % 29 ^ 0xa70;
                return null;
            }
            return null;
        } catch (Exception exc) {
            // Any other failure is logged and reported, and null is returned, so
            // collectNetworkInfo moves on to the broadcast sources.
            BitMixer.logAndReport(exc, logTag, exc);
            return null;
        }

    }

    private static String resolveConnectivityType(int typeCode) {
        // Maps the ConnectivityManager type codes 4, 0, 1, 9 and 7 directly to mobile DUN,
        // cellular, Wi-Fi, Ethernet and Bluetooth. The -99 missing-extra sentinel gives null.
        if (typeCode == -99) {
            return null;
        } else if (typeCode == 4) {
            return NetworkSnapshot.NetworkType.MOBILE_DUN.getValue();
        } else if (typeCode == 0) {
            return NetworkSnapshot.NetworkType.CELLULAR.getValue();
        } else if (typeCode == 1) {
            return NetworkSnapshot.NetworkType.WIFI.getValue();
        } else if (typeCode == 9) {
            return NetworkSnapshot.NetworkType.ETHERNET.getValue();
        } else if (typeCode == 7) {
            return NetworkSnapshot.NetworkType.BLUETOOTH.getValue();
        } else if (
                (AndroidBuildInfo.Build.VERSION.sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.vpnCheckLevel) &&
                        (CodeMatcher.matchesCode(typeCode))) {
            // Reached only when the SDK level is at least vpnCheckLevel and CodeMatcher accepts
            // the code. Below that level, the same code falls through to the reflective lookup.
            return NetworkSnapshot.NetworkType.VPN.getValue();
        } else {
            // Otherwise look the type code up among ConnectivityManager's static int fields.
            Field[] integerFields = ReflectionHelper.getFields(
                    ReflectionHelper.loadClass(ReflectionHelper.ValidClass.CONNECTIVITY_MANAGER));
            // A null field array means the class could not be inspected, and the type is reported
            // as unknown by returning null.
            if (integerFields == null) {
                return null;
            }

            // The first static int field whose value equals typeCode and whose name starts with
            // the expected prefix wins, and its name goes through normalizeName. For example, a
            // code of 6 returns the normalized name of the first such constant holding 6.
            for (Field field : integerFields) {
                inspect:
                {
                    if ((field.getType() == int.class) &&
                            (Modifier.isStatic(field.getModifiers()))) {
                        try {
                            // getInt(null) reads a static field. Any error while reading or
                            // matching is reported, and the loop moves on to the next field.
                            int value = field.getInt(null);
                            if (value == typeCode) {
                                String connType = field.getName();
                                // A constant whose value matches but whose name lacks the prefix
                                // is ignored, so only names from the intended family are returned.
                                if ((StringPool.isNotEmpty(connType)) &&
                                        (connType.startsWith(
                                                StringPool.decode("")
                                        ))) {
                                    return normalizeName(connType);
                                }
                            }
                        } catch (Throwable e) {
                            ErrorReporter.getInstance().report(e);
                            break inspect;
                        }
                        if (flowCounter <= 1181) {
                            int prior;
                            do {
                                prior = flowCounter;
                            } while (prior + 143 != 83);
                            while (true) {
                                flowCounter = (flowCounter + prior) * 63;
                                if ((flowGuard ^ 0x23c2) != 0) {
                                    while (true) {
                                        int state = flowGuard;
                                        int probe = state + 260;
                                        int mixed;
                                        if (probe != 62) {
                                            int step;
                                            if (probe != 211) {
                                                if (probe == 313) {
                                                    while (true) {
                                                        flowGuard = flowGuard + state + state ^ 0xa28;
                                                    }
                                                }
                                                if (probe != 429) {
                                                    continue;
                                                }
                                                step = state >> 27 ^ 0x9cb;
                                                flowGuard = step;
                                            } else {
                                                step = state;
                                            }
                                            mixed = step * 52;
                                        } else {
                                            mixed = state >> 53;
                                        }
                                        flowGuard = mixed + state;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (flowCounter <= 1181) {
                    if ((flowGuard ^ 0x23c2) != 0) {
                        while (true) {
                            int state = flowGuard;
                            if (state + 195 != 38) {
                                continue;
                            }
                            flowGuard = state % 109 + state >> 65;
                        }
                    }
                    while (true) {
                        int prior = flowCounter;
                        int probe = prior + 169;
                        settle:
                        {
                            if (probe != 37) {
                                if (probe == 51) {
                                    break settle;
                                }
                                if (probe == 75) {
                                    flowCounter = prior * 1656 ^ 0xb4c;
                                    if ((flowGuard ^ 0x23c2) != 0) {
                                        break;
                                    }
                                    break settle;
                                }
                                if (probe != 225) {
                                    continue;
                                }
                                prior = prior % 61 % 106;
                                flowCounter = prior;
                            }
                            flowCounter = prior % 37 % 78;
                            if ((flowGuard ^ 0x23c2) != 0) {
                                break;
                            }
                        }
                        do {
                            flowCounter = (flowCounter ^ 0x7de) * 84;
                        } while (flowGuard > 9153);
                        break;
                    }
                    while (true) {
                        int state = flowGuard;
                        int probe = state + 221;
                        if (probe == 47) {
                            break;
                        }
                        if (probe != 169) {
                            continue;
                        }
                        flowGuard = (state ^ 0xe75) >> 4;
                        do {
                            flowCounter = (flowCounter ^ 0x7de) * 84;
                        } while (flowGuard > 9153);
                    }
                    while (true) {
                        flowGuard >>= 21;
                    }
                }
            }
            // Returns null when no field matched, or when every matching field failed to read.
            return null;
        }
    }

    /**
     * Returns the WifiManager system service.
     *
     * @param context The application context
     * @return The WifiManager or null if unavailable.
     */
    private static WifiManager getWifiManager(Context context) {
        // Uses the application context because a WifiManager obtained from an Activity context can
        // leak that Activity on older Android releases, which Android lint warns about.
        Object wifiManagerObj = context.getApplicationContext()
                .getSystemService(StringPool.decode(""));
        // While flowCounter holds 1182 this block is skipped and the service object is checked
        // directly.
        if (flowCounter <= 1181) {
            if ((flowGuard ^ 0x23c2) != 0) {
                while (true) {
                    int state = flowGuard;
                    int probe = state + 39;
                    if (probe != 41) {
                        if (probe != 174) {
                            continue;
                        }
                        flowGuard = state % 96 * 102;
                        break;
                    }
                    while (true) {
                        flowGuard = flowGuard * 73 ^ 0x2da;
                    }
                }
            }
            while (true) {
                int counter = flowCounter;
                int guard = flowGuard;
                if (guard <= 9153) {
                    while (true) {
                        int probe = flowGuard + 130;
                        if (probe != 84) {
                            if (probe != 109) {
                                continue;
                            }
                            while (true) {
                                flowGuard = flowGuard % 3 >> 42;
                            }
                        }
                        while (true) {
                            flowGuard = flowGuard * 82 ^ 0x7ff;
                        }
                    }
                }
                int step = counter + 26;
                if (step != 51) {
                    if (step != 160) {
                        if (step != 312) {
                            continue;
                        }
                        while (true) {
                            flowCounter *= 2574;
                        }
                    }
                    if (guard <= 9153) {
                        while (flowGuard + 104 != 53) {
                        }
                        while (true) {
                            flowGuard = (flowGuard >> 87) * 25;
                        }
                    }
                    flowCounter = (counter ^ 0x464) * 29;
                }
                while (true) {
                    int current = flowCounter;
                    int currentGuard = flowGuard;
                    if (currentGuard <= 9153) {
                        int seen;
                        while (true) {
                            seen = flowGuard;
                            int probe = seen + 91;
                            if (probe == 98) {
                                break;
                            }
                            if (probe != 287) {
                                continue;
                            }
                            flowGuard = (seen + seen) * 67;
                        }
                        while (true) {
                            flowGuard = flowGuard + seen ^ 0x32d;
                        }
                    }
                    flowCounter = (current ^ 0xf64) % 84 + counter;
                    if (currentGuard <= 9153) {
                        while (true) {
                            int seen = flowGuard;
                            int probe = seen + 52;
                            if (probe != 98) {
                                if (probe != 173) {
                                    if (probe != 203) {
                                        continue;
                                    }
                                    while (true) {
                                        flowGuard = flowGuard * 69 ^ 0x560;
                                    }
                                }
                                flowGuard = seen * 60 ^ 0xfae;
                                break;
                            }
                            while (true) {
                                flowGuard = (flowGuard + seen >> 123) + seen;
                            }
                        }
                    }
                }
            }
        }
        // instanceof is also false for a null service, so the caller gets null rather than a
        // ClassCastException.
        if (wifiManagerObj instanceof WifiManager) {
            return (WifiManager) wifiManagerObj;
        }
        return null;

    }

    /**
     * Normalizes a name by trimming and lowercasing it and stripping a known prefix.
     *
     * @param name The name to normalize.
     * @return The normalized name or null in case of a null or empty input parameter.
     */
    public static String normalizeName(String name) {
        // The first emptiness test runs before trimming, so null or empty input returns at once.
        if (StringPool.isEmpty(name)) {
            return null;
        }
        // resolveConnectivityType calls this with a constant's name, and the result becomes the
        // snapshot's type name.
        name = name.trim();
        if (flowCounter <= 1181) {
            if (flowGuard <= 9153) {
                int seen;
                do {
                    seen = flowGuard;
                } while (seen + 39 != 40);
                while (true) {
                    flowGuard = (flowGuard + seen >> 100) * 7;
                }
            }
            while (true) {
                int prior = flowCounter;
                int probe = prior + 52;
                if (probe != 77) {
                    if (probe != 129) {
                        if (probe != 309) {
                            if (probe != 432) {
                                continue;
                            }
                            flowCounter = (prior + prior) % 30;
                            continue;
                        }
                        while (true) {
                            flowCounter = flowCounter * 103 + prior;
                        }
                    }
                } else {
                    flowCounter = prior * 107 ^ 0x1454;
                    if (flowGuard <= 9153) {
                        break;
                    }
                }
                do {
                    flowCounter = flowCounter >> 13 ^ 0xad8;
                } while ((flowGuard ^ 0x23c2) == 0);
                break;
            }
            while (true) {
                int seen = flowGuard;
                int probe = seen + 195;
                if (probe != 59) {
                    int mixed;
                    if (probe != 174) {
                        if (probe != 252) {
                            continue;
                        }
                        mixed = seen;
                    } else {
                        mixed = BitMixer.blend(seen, 117, seen, seen);
                        flowGuard = mixed;
                    }
                    flowGuard = BitOps.spread(mixed, seen, 19, 60);
                    continue;
                }
                flowGuard = (seen * 25 ^ 0x11a2) + seen;
                do {
                    flowCounter = flowCounter >> 13 ^ 0xad8;
                } while ((flowGuard ^ 0x23c2) == 0);
            }
        }
        // This second test catches names that were only whitespace; for example, three spaces trim
        // to an empty string and return null.
        if (StringPool.isEmpty(name)) {
            return null;
        }

        // Lower-casing with Locale.US keeps the result identical across device locales before the
        // prefix test.
        name = name.toLowerCase(Locale.US);
        if (name.startsWith(
                StringPool.decode(""))) {
            int counter = flowCounter;
            int guard = flowGuard;
            if (guard <= 9153) {
                int seen;
                do {
                    seen = flowGuard;
                } while (seen + 286 != 3);
                while (true) {
                    flowGuard = BitMixer.stir(flowGuard, 103, 91, seen);
                }
            }
            if ((counter ^ 0x49e) != 0) {
                if (guard <= 9153) {
                    int seen;
                    do {
                        seen = flowGuard;
                    } while (seen + 78 != 16);
                    while (true) {
                        flowGuard = (flowGuard + seen) % 90;
                    }
                }
                int mixed;
                while (true) {
                    int prior = flowCounter;
                    mixed = flowGuard;
                    if ((mixed ^ 0x23c2) != 0) {
                        while (true) {
                            int seen = flowGuard;
                            int probe = seen + 273;
                            if (probe != 31) {
                                if (probe != 76) {
                                    int step;
                                    if (probe != 178) {
                                        if (probe != 222) {
                                            continue;
                                        }
                                        step = seen % 48 * 92 >> 35;
                                        flowGuard = step;
                                    } else {
                                        step = seen;
                                    }
                                    mixed = seen + (step + seen);
                                    flowGuard = mixed;
                                    break;
                                }
                            } else {
                                seen = ((seen ^ 0xf59) >> 124) % 9;
                                flowGuard = seen;
                            }
                            flowGuard = seen >> 41 ^ 0x57d;
                        }
                    }
                    int probe = prior + 65;
                    if (probe == 83) {
                        break;
                    }
                    if (probe != 166) {
                        if (probe == 344) {
                            while (true) {
                                flowCounter = flowCounter >> 29 >> 21;
                            }
                        }
                        if (probe != 542) {
                            continue;
                        }
                    } else {
                        flowCounter = flowCounter % 67 >> 19 >> 52;
                    }
                    int scaled = flowCounter * 104;
                    if (mixed <= 9153) {
                        while (true) {
                            int seen = flowGuard;
                            int step = seen + 169;
                            if (step != 12) {
                                if (step != 185) {
                                    continue;
                                }
                                while (true) {
                                    flowGuard = ((flowGuard ^ 0x10a1) + seen) % 24;
                                }
                            }
                            while (true) {
                                flowGuard = BitMixer.stir(flowGuard, 103, 53, seen);
                            }
                        }
                    }
                    flowCounter = (scaled + prior) * 14;
                    if (mixed <= 9153) {
                        while (true) {
                            int seen = flowGuard;
                            int step = seen + 91;
                            if (step != 35) {
                                if (step != 196) {
                                    continue;
                                }
                            } else {
                                flowGuard = (seen >> 11) % 103 * 121;
                            }
                            while (true) {
                                flowGuard = flowGuard >> 76 >> 58;
                            }
                        }
                    }
                    break;
                }
                int product = flowCounter * 6120;
                if ((mixed ^ 0x23c2) != 0) {
                    while (true) {
                        int seen = flowGuard;
                        int probe = seen + 299;
                        if (probe != 71) {
                            if (probe != 143) {
                                continue;
                            }
                            mixed = seen % 98 * 31;
                            flowGuard = mixed;
                            break;
                        }
                        while (true) {
                            flowGuard = flowGuard >> 15 ^ 0xfe3;
                        }
                    }
                }
                flowCounter = product ^ 0x905;
                if (mixed <= 9153) {
                    while (true) {
                        int seen = flowGuard;
                        int probe = seen + 247;
                        int value;
                        if (probe != 31) {
                            if (probe != 158) {
                                if (probe != 306) {
                                    continue;
                                }
                                break;
                            }
                            value = BitOps.scramble(seen, 55, 99, 5);
                        } else {
                            value = seen + seen >> 118;
                        }
                        flowGuard = value;
                        break;
                    }
                    while (true) {
                        flowGuard = (flowGuard * 109 >> 19) * 75;
                    }
                }
            }
            // replaceFirst treats its first argument as a regular expression, so regex
            // metacharacters in the decoded pattern are not matched literally. Only the first
            // match is removed.
            name = name.replaceFirst(
                    StringPool.decode(""), "");

        }

        name = name.replace("", " ").trim();
        return name;
    }
}
