/*
 * Creates an AEAD cipher from a keyset stored in shared preferences and tied to an Android
 * Keystore master key, with the key template chosen by name. Also holds a fixed byte constant that
 * is built when the class loads.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

import kotlin.text.Charsets;

public abstract class SecureStorage {
   public static final byte[] ASSOCIATED_DATA;

   public static final AeadCipher createAead(Context context, String templateName) throws IOException, GeneralSecurityException {
      KeysetManagerBuilder builder = new KeysetManagerBuilder();
      builder.withSharedPref(context, "tink_keyset", "tink_keyset_prefs");
      builder.keyTemplate = PluginCallResolver.getKeysetByName(templateName);
      builder.withMasterKeyUri("android-keystore://vendor.example_secure_master_key");
      // Each call runs the whole builder chain again; nothing is cached in this class.
      return (AeadCipher)builder.build().getKeysetHandle().getPrimitive(AeadCipher.class);
   }

   static {
      // UTF-8 is given explicitly so the bytes stay the same whatever the device's default charset
      // is.
      byte[] bytes = "secureStorage:v1".getBytes(Charsets.UTF_8);
      ASSOCIATED_DATA = bytes;
   }
}
