/*
 * Encrypts and decrypts preference strings with an AES256_GCM AEAD chosen when the store is built,
 * and exposes the SharedPreferences those strings live in. The constructor tries AeadFactory
 * first. On failure it probes and clears the keystore entry and the stored keyset, and as a last
 * step it generates a fresh key. The StorageInfo paired with the cipher records which path
 * succeeded, along with a diagnostic string. encrypt and decrypt both use the same fixed
 * associated data and convert between UTF-8 text and Base64.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import kotlin.text.Charsets;

public final class SecurePreferenceStore extends EncryptedStorage {
    public final SharedPreferences prefs;
    public final EncryptionWithInfo aead;

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass through unchanged. The declared return
        // type lets call sites write "throw rethrow(...)".
        throw (T) thrown;
    }

    /*
     * On failure the stored master key and keyset are dropped and creation is retried;
     * a newly generated keyset is the last resort. Each step is recorded in the status text.
     */
    public SecurePreferenceStore(Context context) {
        Object encryption;
        Context applicationContext = context.getApplicationContext();
        CryptoRegistry.register();
        try {
            try {
                // First attempt, with status NORMAL and no diagnostic text.
                encryption = new EncryptionWithInfo(AeadFactory.create(applicationContext, "AES256_GCM"), new StorageInfo(StorageStatus.NORMAL, null));
            } catch (Exception e) {
                Log.e("ENCRYPTION", "E1 " + e.getMessage() + "  " + e);
                StringBuilder builder = new StringBuilder();
                builder.append("E1=");
                String msg = e.getMessage();
                // When getMessage is null, the exception's own string is used instead, so the
                // diagnostic still names the exception.
                if (msg == null) {
                    msg = String.valueOf(e);
                }
                builder.append(msg);
                builder.append(",");

                // This probe only reads the keystore and records what it finds. For example, an
                // alias that exists but whose key throws on load adds "AliasOK,KeyLoadFail;".
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                String status;
                if (!ks.containsAlias("capital.com_secure_master_key")) {
                    status = "NoAlias";
                } else {
                    status = "AliasOK,KeyLoadFail";
                    try {
                        ks.getKey("capital.com_secure_master_key", null);
                        status = "AliasOK,KeyLoaded";
                    } catch (Throwable ignore) {
                        // the status stays "AliasOK,KeyLoadFail"
                    }
                }
                builder.append(status).append(";");

                // If deleting the entry fails, the failure is noted in the text and not thrown, so
                // the keyset removal and the retry below still run.
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    if (keyStore.containsAlias("capital.com_secure_master_key")) {
                        keyStore.deleteEntry("capital.com_secure_master_key");
                        builder.append("KeyDeleted;");
                    } else {
                        builder.append("NoKey2Delete;");
                    }
                } catch (Exception e2) {
                    builder.append("KeyDeleteError;");
                }

                try {
                    SharedPreferences tinkPrefs = applicationContext.getSharedPreferences("tink_keyset_prefs", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the keyset entry is gone before the retry on
                    // the next line. A successful retry is marked REINITIALIZED.
                    tinkPrefs.edit().remove("tink_keyset").commit();
                    encryption = new EncryptionWithInfo(AeadFactory.create(applicationContext, "AES256_GCM"), new StorageInfo(StorageStatus.REINITIALIZED, builder.toString()));
                } catch (Exception e3) {
                    Log.e("ENCRYPTION", "E2 " + e3.getMessage() + "  " + e3);
                    builder.append("E2=");
                    String msg2 = e3.getMessage();
                    if (msg2 == null) {
                        msg2 = String.valueOf(e3);
                    }
                    builder.append(msg2).append(";");
                    try {
                        // Last resort: the key comes from KeyHandle.generate with the AES256_GCM
                        // template instead of from AeadFactory, and is marked FALLBACK_TINK.
                        encryption = new EncryptionWithInfo((AeadCipher) KeyHandle.generate(PluginCallResolver.keyTemplate("AES256_GCM")).getPrimitive(AeadCipher.class), new StorageInfo(StorageStatus.FALLBACK_TINK, builder.toString()));
                    } catch (Exception e4) {
                        Log.e("ENCRYPTION", "E3 " + e4.getMessage() + "  " + e4);
                        String msg3 = e4.getMessage();
                        // The accumulated text becomes the message of a checked exception. The
                        // outer catch passes that exception on unchanged, so construction fails.
                        throw new Exception(builder.append("E3=").append(msg3).append(";").toString());
                    }
                }
            }
        } catch (Throwable th) {
            // Any throwable from the keystore probe or the final attempt leaves the constructor
            // here, so no store is created.
            throw rethrow(th);
        }

        aead = (EncryptionWithInfo) encryption;
        prefs = (SharedPreferences) SecurePreferenceDelegates.PREFERENCES.getValue(context.getApplicationContext(), SecurePreferenceDelegates.PROPERTIES[0]);
    }

    @Override
    public final StorageInfo getEncryptionStatus() {
        return aead.info;
    }

    @Override
    public final String decrypt(String cipherData) {
        // This reverses encrypt: Base64 decode, then AEAD decrypt with the same associated data,
        // then UTF-8 decode. Input sealed under different associated data or a different key fails
        // at decryption.
        return new String(aead.encryption.decrypt(Base64Codec.decode(2, cipherData), AeadFactory.ASSOCIATED_DATA), Charsets.UTF_8);
    }

    @Override
    public final String encrypt(String data) throws GeneralSecurityException {
        // Produces Base64 text, so the ciphertext can be stored as a preference string.
        return Base64Codec.encode(aead.encryption.encrypt(data.getBytes(Charsets.UTF_8), AeadFactory.ASSOCIATED_DATA));
    }

    @Override
    public final SharedPreferences getPreferences() {
        return prefs;
    }
}
