/*
 * Keeps one ECDSA signing key per user context in the Android keystore and proves possession to
 * the server by posting signatures through ProfilingEngine. Every method first rebuilds the
 * keystore alias from the org id and the trimmed context, so register, answer, check and
 * deregister all reach the same entry for the same pair. register asks the user, creates the key,
 * signs the context and posts the public key; answer asks the user, loads the existing key and
 * signs the request id and action. Keystore and crypto errors go to ErrorReporter and map to
 * TMX_StrongAuth_Failed, and Unsupported is returned when the keystore provider is absent.
 */
package app.device;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.tortazo.threatmetrix.TMXStatusCode;
import com.tortazo.threatmetrix.TMXStrongAuth;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

// Strong-auth user contexts: one EC key pair a user context, kept in the Android keystore. Making
// or using a key asks the user first; the public key and each signature go to the profiling server.
final class StrongAuthKeys {
    /**
     * Used both as the KeyStore type and as the provider name, so supported and keyStore always
     * refer to the same provider.
     */
    private static final String KEYSTORE = "AndroidKeyStore";
    private final String orgId;

    StrongAuthKeys(String orgId) {
        this.orgId = orgId;
    }

    /**
     * The prefix plus the 32-character MD5 hex of "orgId:context" with the context trimmed, so "
     * alice " and "alice" share one key while the same context under another org gets a different
     * one. userContext must not be null.
     */
    private String alias(String userContext) {
        return "tmx_strong_auth_" + StringPool.expand(orgId + ":" + userContext.trim());
    }

    /**
     * Returns a fresh, loaded KeyStore on every call; load(null) is needed before any lookup, and
     * this provider reads no stream.
     */
    private static KeyStore keyStore() throws GeneralSecurityException, java.io.IOException {
        KeyStore store = KeyStore.getInstance(KEYSTORE);
        store.load(null);
        return store;
    }

    private static boolean supported() {
        return Security.getProvider(KEYSTORE) != null;
    }

    /**
     * The order matters: a blank context fails before anything else, and the user is asked before
     * any key exists, so cancelling leaves the keystore untouched. A null callback skips the
     * prompt.
     */
    TMXStatusCode register(ProfilingEngine engine, String sessionId, String userContext, String title, String prompt,
            TMXStrongAuth.StrongAuthCallback callback) {
        if (StringPool.isBlank(userContext)) {
            return TMXStatusCode.TMX_StrongAuth_Failed;
        }
        if (!supported()) {
            return TMXStatusCode.TMX_StrongAuth_Unsupported;
        }
        if (callback != null && !callback.authenticate(title, prompt)) {
            return TMXStatusCode.TMX_StrongAuth_Cancelled;
        }
        try {
            String alias = alias(userContext);
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE);
            // A sign-only P-256 key whose only digest is SHA-256, matching the SHA256withECDSA
            // algorithm used in sign.
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build());
            KeyPair pair = generator.generateKeyPair();
            EncodedParams params = new EncodedParams();
            params.putString("org_id", orgId);
            params.putString("session_id", sessionId);
            params.putString("user_context", userContext.trim());
            // getEncoded gives the X.509 form of the public key, which is sent as Base64 without
            // line breaks.
            params.putString("public_key", StringPool.encodeBytes(pair.getPublic().getEncoded()));
            // Signs the same trimmed context that is sent, so the server can check the signature
            // with the public key from the same request.
            params.putString("signature", sign(pair.getPrivate(), userContext.trim()));
            // A failed post deletes the new entry, so the keystore never keeps a key whose
            // registration did not go through, and check then reports UserNotFound.
            if (engine.post(params.toBytes()) != TMXStatusCode.TMX_OK) {
                keyStore().deleteEntry(alias);
                return TMXStatusCode.TMX_StrongAuth_Failed;
            }
            return TMXStatusCode.TMX_StrongAuth_OK;
        } catch (GeneralSecurityException | java.io.IOException | RuntimeException e) {
            ErrorReporter.getInstance().report(e);
            return TMXStatusCode.TMX_StrongAuth_Failed;
        }
    }

    /**
     * Works locally only: removes the keystore entry without prompting the user or posting to the
     * server.
     */
    TMXStatusCode deregister(String userContext) {
        if (!supported()) {
            return TMXStatusCode.TMX_StrongAuth_Unsupported;
        }
        try {
            KeyStore store = keyStore();
            String alias = alias(userContext);
            if (!store.containsAlias(alias)) {
                return TMXStatusCode.TMX_StrongAuth_UserNotFound;
            }
            store.deleteEntry(alias);
            return TMXStatusCode.TMX_StrongAuth_OK;
        } catch (GeneralSecurityException | java.io.IOException e) {
            ErrorReporter.getInstance().report(e);
            return TMXStatusCode.TMX_StrongAuth_Failed;
        }
    }

    /**
     * Reports only whether the alias exists; the key is neither loaded nor used.
     */
    TMXStatusCode check(String userContext) {
        if (!supported()) {
            return TMXStatusCode.TMX_StrongAuth_Unsupported;
        }
        try {
            return keyStore().containsAlias(alias(userContext)) ? TMXStatusCode.TMX_StrongAuth_OK
                    : TMXStatusCode.TMX_StrongAuth_UserNotFound;
        } catch (GeneralSecurityException | java.io.IOException e) {
            ErrorReporter.getInstance().report(e);
            return TMXStatusCode.TMX_StrongAuth_Failed;
        }
    }

    // Answers a strong-auth request from the server: the user's key signs the request id and action.
    TMXStatusCode answer(ProfilingEngine engine, String sessionId, TMXStrongAuth.StrongAuthConfiguration request,
            TMXStrongAuth.StrongAuthCallback callback) {
        // context and requestId must not be blank. action is not checked, and a null action is
        // signed as the text null after the colon.
        if (request == null || StringPool.isBlank(request.context) || StringPool.isBlank(request.requestId)) {
            return TMXStatusCode.TMX_StrongAuth_Failed;
        }
        if (!supported()) {
            return TMXStatusCode.TMX_StrongAuth_Unsupported;
        }
        try {
            KeyStore store = keyStore();
            String alias = alias(request.context);
            if (!store.containsAlias(alias)) {
                return TMXStatusCode.TMX_StrongAuth_UserNotFound;
            }
            // The user is asked only after the key is found, so no prompt appears for an unknown
            // context.
            if (callback != null && !callback.authenticate(request.title, request.prompt)) {
                return TMXStatusCode.TMX_StrongAuth_Cancelled;
            }
            // Keystore keys here have no password, hence the null.
            PrivateKey key = (PrivateKey) store.getKey(alias, null);
            EncodedParams params = new EncodedParams();
            params.putString("org_id", orgId);
            params.putString("session_id", sessionId);
            params.putString("user_context", request.context.trim());
            params.putString("request_id", request.requestId);
            params.putString("action", request.action);
            // Signs "requestId:action", for example "r1:approve".
            params.putString("signature", sign(key, request.requestId + ":" + request.action));
            // Success here returns TMX_OK, not the TMX_StrongAuth_OK that register returns, so
            // callers must compare against the right code.
            return engine.post(params.toBytes()) == TMXStatusCode.TMX_OK ? TMXStatusCode.TMX_OK
                    : TMXStatusCode.TMX_StrongAuth_Failed;
        } catch (GeneralSecurityException | java.io.IOException | RuntimeException e) {
            ErrorReporter.getInstance().report(e);
            return TMXStatusCode.TMX_StrongAuth_Failed;
        }
    }

    /**
     * Runs SHA256withECDSA over the UTF-8 bytes and returns the DER-encoded signature as Base64
     * without line breaks.
     */
    private static String sign(PrivateKey key, String data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return StringPool.encodeBytes(signature.sign());
    }
}
