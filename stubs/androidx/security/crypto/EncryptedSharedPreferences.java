// Stand-in for androidx.security.crypto.EncryptedSharedPreferences (AndroidX Security): preferences
// whose names and values are stored AES-GCM encrypted under the master key (names with a synthetic,
// name-derived IV so they can be looked up).
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;

public final class EncryptedSharedPreferences implements SharedPreferences {
    public enum PrefKeyEncryptionScheme { AES256_SIV }

    public enum PrefValueEncryptionScheme { AES256_GCM }

    private final SharedPreferences store;
    private final SecretKey key;

    private EncryptedSharedPreferences(SharedPreferences store, SecretKey key) {
        this.store = store;
        this.key = key;
    }

    public static EncryptedSharedPreferences create(String fileName, String masterKeyAlias, Context context,
            PrefKeyEncryptionScheme prefKeyEncryptionScheme, PrefValueEncryptionScheme prefValueEncryptionScheme)
            throws GeneralSecurityException {
        return new EncryptedSharedPreferences(context.getSharedPreferences(fileName, Context.MODE_PRIVATE),
                MasterKeys.key(context, masterKeyAlias));
    }

    private byte[] gcm(int mode, byte[] iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, key, new GCMParameterSpec(128, iv));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt or decrypt a preference", e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private String encryptName(String name) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(key);
            byte[] iv = Arrays.copyOf(mac.doFinal(name.getBytes(StandardCharsets.UTF_8)), 12);
            return b64(concat(iv, gcm(Cipher.ENCRYPT_MODE, iv, name.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt a preference name", e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private String decrypt(String stored) {
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        return new String(gcm(Cipher.DECRYPT_MODE, Arrays.copyOf(bytes, 12), Arrays.copyOfRange(bytes, 12, bytes.length)),
                StandardCharsets.UTF_8);
    }

    private String encryptValue(String typed) {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        return b64(concat(iv, gcm(Cipher.ENCRYPT_MODE, iv, typed.getBytes(StandardCharsets.UTF_8))));
    }

    /** The stored value, decrypted, as "type:text"; null when absent. */
    private String read(String name) {
        String stored = store.getString(encryptName(name), null);
        return stored == null ? null : decrypt(stored);
    }

    private static Object parse(String typed) {
        String text = typed.substring(2);
        switch (typed.charAt(0)) {
            case 'i': return Integer.valueOf(text);
            case 'l': return Long.valueOf(text);
            case 'f': return Float.valueOf(text);
            case 'b': return Boolean.valueOf(text);
            case 'S':
                try {
                    JSONArray array = new JSONArray(text);
                    Set<String> set = new HashSet<>();
                    for (int i = 0; i < array.length(); i++) set.add(array.getString(i));
                    return set;
                } catch (JSONException e) {
                    throw new SecurityException(e);
                }
            default: return text;
        }
    }

    private Object value(String name, char type) {
        String typed = read(name);
        if (typed == null) return null;
        // A value of another type throws here; the library's getters return the default instead.
        if (typed.charAt(0) != type) throw new ClassCastException("Preference " + name + " has another type");
        return parse(typed);
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            byte[] name = Base64.decode(entry.getKey(), Base64.NO_WRAP);
            String plainName = new String(gcm(Cipher.DECRYPT_MODE, Arrays.copyOf(name, 12), Arrays.copyOfRange(name, 12, name.length)),
                    StandardCharsets.UTF_8);
            all.put(plainName, parse(decrypt((String) entry.getValue())));
        }
        return all;
    }

    @Override
    public String getString(String name, String defValue) {
        Object value = value(name, 's');
        return value == null ? defValue : (String) value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        Object value = value(name, 'S');
        return value == null ? defValues : (Set<String>) value;
    }

    @Override
    public int getInt(String name, int defValue) {
        Object value = value(name, 'i');
        return value == null ? defValue : (Integer) value;
    }

    @Override
    public long getLong(String name, long defValue) {
        Object value = value(name, 'l');
        return value == null ? defValue : (Long) value;
    }

    @Override
    public float getFloat(String name, float defValue) {
        Object value = value(name, 'f');
        return value == null ? defValue : (Float) value;
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        Object value = value(name, 'b');
        return value == null ? defValue : (Boolean) value;
    }

    @Override
    public boolean contains(String name) {
        return store.contains(encryptName(name));
    }

    @Override
    public Editor edit() {
        return new EncryptedEditor(store.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // The listener is registered on the underlying file, so it receives encrypted names; the
        // library decrypts a name before calling the listener.
        store.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private final class EncryptedEditor implements Editor {
        private final Editor editor;

        EncryptedEditor(Editor editor) {
            this.editor = editor;
        }

        private Editor put(String name, char type, Object value) {
            if (value == null) return remove(name);
            // The value is stored as an encrypted "type:text" string, a format the library does
            // not write, so files from this class and from the library cannot read each other.
            editor.putString(encryptName(name), encryptValue(type + ":" + value));
            return this;
        }

        @Override
        public Editor putString(String name, String value) {
            return put(name, 's', value);
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            return put(name, 'S', values == null ? null : new JSONArray(values));
        }

        @Override
        public Editor putInt(String name, int value) {
            return put(name, 'i', value);
        }

        @Override
        public Editor putLong(String name, long value) {
            return put(name, 'l', value);
        }

        @Override
        public Editor putFloat(String name, float value) {
            return put(name, 'f', value);
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            return put(name, 'b', value);
        }

        @Override
        public Editor remove(String name) {
            editor.remove(encryptName(name));
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
