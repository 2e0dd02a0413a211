/*
 * Puts Android platform access behind small static wrappers. Collectors can ask whether an API
 * level is reached, and read settings, preferences, the clock, package data and permissions,
 * without handling each exception themselves. Every level test goes through since, which compares
 * the running SDK_INT. Wrappers that can fail answer null or the caller's default instead of
 * throwing. The nested PackageManager and ApplicationInfo hold a Context given at construction,
 * while the other groups keep no state.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

// The SDK's view of the platform: which Android classes and calls this device's API level offers, and safe
// wrappers over preferences, settings and the clock.
public final class AndroidBuildInfo {
    private AndroidBuildInfo() {
    }

    /**
     * True when the device runs at or above level; since(1) holds on every Android device, so
     * checks built on it always pass.
     */
    private static boolean since(int level) {
        return android.os.Build.VERSION.SDK_INT >= level;
    }

    public static final class Build {
        public static final class VERSION {
            /**
             * Read once when VERSION is first loaded, so it keeps the platform value for the life
             * of the process.
             */
            public static final int sdkInt = android.os.Build.VERSION.SDK_INT;
        }

        public static final class VERSION_CODES {
            public static final int sdkLevel21 = 21;
            public static final int sdkLevel22 = 22;
            public static final int sdkLevel23 = 23;
            public static final int sdkLevel24 = 24;
            public static final int sdkLevel28 = 28;
            public static final int interactiveLevel = 20;
            public static final int vpnCheckLevel = 21;
            // Native network calls are used below this level only.
            public static final int nativeNetworkLimit = 24;
        }
    }

    public static final class SystemClock {
        public static long getElapsedRealtime() {
            // Milliseconds since boot, counting deep sleep; unlike wall-clock time, the user
            // cannot change it.
            return android.os.SystemClock.elapsedRealtime();
        }
    }

    public static final class Settings {
        public static String getSecureSetting(ContentResolver resolver, String name) {
            try {
                // A RuntimeException from the settings provider, such as a SecurityException,
                // yields null, the same answer as an unset setting.
                return android.provider.Settings.Secure.getString(resolver, name);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    public static final class SharedPreferences {
        public static boolean isReady() {
            return since(1);
        }

        public static boolean isStorageAllowed() {
            // Fixed at true, so putStringIfAllowed in effect only checks the editor for null.
            return true;
        }

        public static boolean containsKey(android.content.SharedPreferences prefs, String key) {
            // A null prefs reads as key absent.
            return prefs != null && prefs.contains(key);
        }

        public static String getStringFromPrefs(android.content.SharedPreferences prefs, String key, String def) {
            try {
                // A value stored under key with a different type makes the getter throw
                // ClassCastException, which is turned into def.
                return prefs.getString(key, def);
            } catch (ClassCastException e) {
                return def;
            }
        }

        public static long getLongFromPrefs(android.content.SharedPreferences prefs, String key, long def) {
            try {
                // Same rule as getStringFromPrefs: a stored value of another type gives def.
                return prefs.getLong(key, def);
            } catch (ClassCastException e) {
                return def;
            }
        }

        public static int getIntFromPrefs(android.content.SharedPreferences prefs, String key, int def) {
            try {
                return prefs.getInt(key, def);
            } catch (ClassCastException e) {
                return def;
            }
        }

        public static android.content.SharedPreferences.Editor getEditor(android.content.SharedPreferences prefs) {
            // A null editor returned here makes putStringIfAllowed do nothing.
            return prefs == null ? null : prefs.edit();
        }

        public static void putStringIfAllowed(String key, String value, android.content.SharedPreferences.Editor editor) {
            if (editor != null && isStorageAllowed()) {
                // Only stages the value; the caller must still apply or commit the editor for it
                // to be saved.
                editor.putString(key, value);
            }
        }

        public static void saveStringToPrefs(ContextHolder host, String prefsName, String key, String value) {
            if (host == null || host.context == null) {
                return;
            }
            // Opens the named file in private mode and saves with apply. The value is visible in
            // memory at once but may reach disk later. Nothing is written without a context.
            host.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static final class PackageManager {
        private final Context context;

        public PackageManager(Context context) {
            this.context = context;
        }

        public boolean isAvailable() {
            return context != null && context.getPackageManager() != null;
        }

        public boolean hasPermission(String permission, String packageName) {
            // False whenever no package manager is reachable, so a caller cannot tell not granted
            // from unknown.
            return isAvailable() && context.getPackageManager().checkPermission(permission, packageName)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
    }

    public static final class ApplicationInfo {
        private final Context context;

        public ApplicationInfo(Context context) {
            this.context = context;
        }

        public String getNativeLibraryDir() {
            try {
                // Looks up this app's own ApplicationInfo. It gives null when the lookup fails,
                // and also when context is null, because the resulting NullPointerException is a
                // RuntimeException and is caught.
                return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).nativeLibraryDir;
            } catch (NameNotFoundException | RuntimeException e) {
                return null;
            }
        }
    }

    public static final class HardwareStrongID {
        public static boolean isKeyStoreSupported() {
            return since(1);
        }

        public static boolean isKeyPairGenSpecSupported() {
            return since(18);
        }

        public static boolean isKeyGenParamSupported() {
            return since(23);
        }

        public static boolean isKeyGenSpecReady() {
            // Level 23 implies level 18, so this always equals isKeyPairGenSpecSupported.
            return isKeyGenParamSupported() || isKeyPairGenSpecSupported();
        }
    }

    public static final class NetworkManager {
        /**
         * Every NetworkManager check rests on since(1), so all of them always answer true.
         */
        public static boolean isScanResultsEnabled() {
            return since(1);
        }

        public static boolean isScanEnabled() {
            return since(1);
        }

        public static boolean isBroadcastInfoEnabled() {
            return since(1);
        }

        public static boolean isWifiBroadcastEnabled() {
            return since(1);
        }

        public static boolean isConnectionInfoEnabled() {
            return since(1);
        }
    }

    public static final class TelephonyManager {
        /**
         * The telephony checks need level 17, except getWcdmaInfoSupported, which needs 18.
         */
        public static boolean hasCellInfoSupport() {
            return since(17);
        }

        public static boolean getWcdmaInfoSupported() {
            return since(18);
        }

        public static boolean getGsmInfoSupported() {
            return since(17);
        }

        public static boolean getDataFlag() {
            return since(17);
        }

        public static boolean getTelephonyFlag() {
            return since(17);
        }

        public static boolean probeClassHasFields() {
            return since(17);
        }
    }

    public static final class PowerManager {
        public static boolean getPolicyFlag() {
            return since(1);
        }
    }
}
