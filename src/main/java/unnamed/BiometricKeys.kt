/*
 * Gets, creates or deletes one AES key under a fixed alias in the Android keystore, and turns
 * failures into BiometricException. getOrCreateSecretKey returns the stored key when there is one,
 * so invalidatedByBiometricEnrollment matters only when the key is first generated.
 * deleteSecretKey removes the entry, so the next get creates a new key.
 */
package unnamed

import android.security.keystore.KeyGenParameterSpec
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/** The keystore key that guards the biometric secrets (kept apart from AppModule, where the shrinker had put it). */
object BiometricKeys {
  /**
   * Always maps to the unknown error code and keeps the wrapped exception as the cause.
   */
  @JvmStatic
  fun toBiometricException(e: Exception): BiometricException {
    // When the cause has no message, the error code name is used as the message.
    return BiometricException(
      BiometricErrorCode.BIOMETRIC_UNKNOWN_ERROR,
      e.message ?: "BIOMETRIC_UNKNOWN_ERROR",
      e,
    )
  }

  @JvmStatic
  @Throws(
    IOException::class,
    InvalidAlgorithmParameterException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class,
    UnrecoverableKeyException::class,
    CertificateException::class,
  )
  fun getOrCreateSecretKey(invalidatedByBiometricEnrollment: Boolean): SecretKey {
    val keyStore = KeyStore.getInstance("AndroidKeyStore")
    var secretKey: SecretKey? = null
    // An AndroidKeyStore must be loaded before use; null is passed because that store takes no
    // input stream.
    keyStore.load(null)
    // getKey returns null when the alias has no entry, which leads to generating a key below.
    val existing: Key? = keyStore.getKey("__aio_secret_key", null)
    // An entry under the alias that is not a SecretKey is not reused.
    if (existing is SecretKey) {
      secretKey = existing
    }
    if (secretKey != null) {
      return secretKey
    }
    // The new key is AES-256 for GCM with no padding, and it can be used only after the user
    // authenticates. invalidatedByBiometricEnrollment decides whether enrolling new biometrics
    // invalidates the key.
    val spec = KeyGenParameterSpec.Builder("__aio_secret_key", 3)
      .setBlockModes("GCM")
      .setEncryptionPaddings("NoPadding")
      .setKeySize(256)
      .setUserAuthenticationRequired(true)
      .setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
      .build()
    val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
    generator.init(spec)
    // The AndroidKeyStore provider stores the key under the alias as it generates it, so the next
    // call finds and returns it.
    return generator.generateKey()
  }

  @JvmStatic
  fun deleteSecretKey() {
    try {
      val keyStore = KeyStore.getInstance("AndroidKeyStore")
      keyStore.load(null)
      keyStore.deleteEntry("__aio_secret_key")
    } catch (e: BiometricException) {
      throw e
    } catch (e: Exception) {
      throw toBiometricException(e)
    }
  }
}
