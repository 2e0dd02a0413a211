package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import unnamed.BitMixer;

class SecurePreferences {
    static String label = StringPool.decode("");
    private static String logTag = StringPool.tagFor(SecurePreferences.class);

    public SecurePreferences() {
    }

    public String popString(SharedPreferences prefs, String name) {
        String obfName = encodeName(name);
        String value = AndroidBuildInfo.SharedPreferences.getStringFromPrefs(prefs, obfName, null);
        if (value == null) {
            return null;
        }
        SharedPreferences.Editor editor = AndroidBuildInfo.SharedPreferences.getEditor(prefs);
        if (editor == null) {
            return null;
        }
        AndroidBuildInfo.SharedPreferences.putStringIfAllowed(obfName, null, editor);
        editor.apply();
        return value;
    }

    public boolean storeValues(SharedPreferences prefs, String name, List<String> values) {
        if (values == null || values.isEmpty()) {
            StringPool.Dev.logFailure(logTag, StringPool.decode(""));
            return false;
        }
        String payload = StringPool.join(values, "", true);
        payload = StringCipher.encrypt(payload, name);
        if (StringPool.isNullOrEmpty(payload)) {
            StringPool.Dev.logFailure(logTag, StringPool.decode(""));
            return false;
        }

        SharedPreferences.Editor editor = AndroidBuildInfo.SharedPreferences.getEditor(prefs);
        if (editor == null) {
            return false;
        }

        String obfName = encodeKey(name);
        AndroidBuildInfo.SharedPreferences.putStringIfAllowed(obfName, payload, editor);
        return editor.commit();
    }

    public String fetchString(Context context, String prefName, List<String> values) {
        if (context == null || StringPool.isNullOrEmpty(prefName) || isStorageBlocked()) {
            StringPool.Dev.logMessage(logTag, StringPool.decode(""));
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(StringPool.decode(""), Context.MODE_PRIVATE);
        // The store result is not checked; the value is read back either way.
        storeValues(prefs, prefName, values);
        String value = popString(prefs, prefName);
        if (value != null) {
            return value;
        }
        return "";
    }

    private static boolean isStorageBlocked() {
        return !AndroidBuildInfo.SharedPreferences.isReady() || !AndroidBuildInfo.SharedPreferences.isStorageAllowed();
    }

    // Builds the preference key under which values are stored.
    public static String encodeKey(String key) {
        return BitMixer.concat(new StringBuilder(), "", key);
    }

    // Builds the preference key from which values are read back.
    public static String encodeName(String name) {
        return BitMixer.concat(new StringBuilder(), "", name);
    }

}
