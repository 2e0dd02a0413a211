/*
 * Generates key pairs in a named keystore provider and reports whether a private key was generated
 * there and whether it sits in secure hardware. generateKeyPair first checks platform support for
 * key generation specs and the algorithm, then builds a spec for encrypt and sign use; on any
 * caught failure it logs, reports, and returns null. The two boolean checks both go through
 * getKeyInfo, which yields null when support is missing, the SDK is below 23, the key is null, or
 * the lookup throws. On that null the two checks differ: isGeneratedKey answers true,
 * isInsideSecureHardware answers false.
 */
package app.device;

import android.security.KeyChain;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;

class HardwareKeyManager {

    private static String logTag = StringPool.tagFor(HardwareKeyManager.class);

    /**
     * The private constructor blocks instances, so every member is reached statically.
     */
    private HardwareKeyManager() {}

    public static KeyPair generateKeyPair(String algorithm, String keystore, String alias) {

        KeyPair keypair = null;

        // This platform check comes before the algorithm check, so unsupported devices return null
        // without asking KeyChain.
        if (!AndroidBuildInfo.HardwareStrongID.isKeyGenParamSupported()) {
            StringPool.logger.logDebug(logTag, StringPool.decode(""));
            return null;
        }

        if (!KeyChain.isKeyAlgorithmSupported(algorithm)) {
            return null;
        }

        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(algorithm, keystore);
            // The purposes are bit flags, so OR-ing them gives one key usable for both encryption
            // and signing.
            KeyGenParameterSpec.Builder kgps = new KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_SIGN
            ).setDigests(StringPool.decode(""));

            // Signature padding is only set for one specific algorithm
            if (StringPool.decode("").equals(algorithm)) {
                // The builder result is reassigned so the padding is part of the spec built below.
                kgps = kgps.setSignaturePaddings(StringPool.decode(""));
            }

            // The generator must be initialized with the spec before generateKeyPair, or the key
            // would not get the alias and purposes set above.
            kpg.initialize(kgps.build());
            keypair = kpg.generateKeyPair();
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
            StringPool.logWarning(logTag,
                StringPool.decode(""),
                e.toString());
            ErrorReporter.getInstance().reportError(e);
        } catch (NoSuchAlgorithmException e) {
            StringPool.logger.logError(logTag,
                StringPool.decode(""),
                e.toString());
            ErrorReporter.getInstance().reportError(e);
        } catch (Throwable t) {
            StringPool.logFatal(logTag,
                StringPool.decode(""),
                t.toString());
            ErrorReporter.getInstance().reportError(t);
        }

        return keypair;
    }

    private static KeyInfo getKeyInfo(PrivateKey p, String keystore) {

        KeyInfo keyInfo = null;

        // Short-circuit order matters: a null key never reaches getAlgorithm, and an unsupported
        // or pre-23 device skips the factory entirely.
        if (AndroidBuildInfo.HardwareStrongID.isKeyGenParamSupported() && AndroidBuildInfo.Build.VERSION.sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.sdkLevel23 && p != null) {
            try {
                // use the p.getAlgorithm to determine which key factory to use
                KeyFactory factory = KeyFactory.getInstance(p.getAlgorithm(), keystore);
                KeyInfo retval = factory.getKeySpec(p, KeyInfo.class);

                keyInfo = retval;
            } catch (NoSuchAlgorithmException e) {
                StringPool.logger.logError(logTag,
                    StringPool.decode(""),
                    e.toString());
                ErrorReporter.getInstance().reportError(e);
            } catch (NoSuchProviderException | InvalidKeySpecException e) {
                StringPool.logWarning(logTag,
                    StringPool.decode(""),
                    e.toString());
                ErrorReporter.getInstance().reportError(e);
            } catch (Throwable t) {
                StringPool.logFatal(logTag,
                    StringPool.decode(""),
                    t.toString());
                ErrorReporter.getInstance().reportError(t);
            }
        }

        return keyInfo;
    }

    public static boolean isGeneratedKey(PrivateKey p, String keystore) {
        KeyInfo keyInfo = getKeyInfo(p, keystore);

        if (keyInfo == null) {
            StringPool.logger.logDebug(logTag,
                StringPool.decode(""));
            // A key whose info cannot be read counts as generated, so a failed lookup never yields
            // false here.
            return true;
        }

        if (keyInfo.getOrigin() == KeyProperties.ORIGIN_GENERATED) {
            return true;
        }

        return false;
    }

    public static boolean isInsideSecureHardware(PrivateKey p, String keystore) {
        KeyInfo keyInfo = getKeyInfo(p, keystore);

        if (keyInfo == null) {
            StringPool.logger.logDebug(logTag,
                StringPool.decode(""));
            // Unlike isGeneratedKey, missing info gives false, so hardware backing is claimed only
            // when KeyInfo confirms it.
            return false;
        }

        boolean retval = keyInfo.isInsideSecureHardware();

        StringPool.logger.logDebug(logTag, StringPool.decode("") + retval);

        return retval;
    }
}
