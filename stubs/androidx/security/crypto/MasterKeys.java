// Stand-in for androidx.security.crypto.MasterKeys (AndroidX Security): names the master key; the key
// itself is a random AES-256 key kept in an app-private file, standing in for the Android keystore.
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class MasterKeys {
    public static final KeyGenParameterSpec AES256_GCM_SPEC =
            new KeyGenParameterSpec.Builder("_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build();

    private static final String KEY_STORE_FILE = "androidx_security_keystore_stand_in";

    private MasterKeys() {
    }

    /**
     * Only returns the alias; AndroidX's getOrCreate also checks the spec and creates the key in
     * the Android keystore when it is missing.
     */
    public static String getOrCreate(KeyGenParameterSpec keyGenParameterSpec) {
        return keyGenParameterSpec.getKeystoreAlias();
    }

    static synchronized SecretKey key(Context context, String alias) {
        SharedPreferences store = context.getSharedPreferences(KEY_STORE_FILE, Context.MODE_PRIVATE);
        String encoded = store.getString(alias, null);
        if (encoded == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
            store.edit().putString(alias, encoded).commit();
        }
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }
}
