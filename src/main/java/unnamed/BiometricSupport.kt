/*
 * Shared types and adapters for biometric authentication in a Capacitor plugin. A failure, either
 * an ExceptionWrapper or any other Throwable, goes through DefaultErrorMapper and becomes a
 * BiometricPromptError whose numeric code comes from BiometricErrorCode. Prompt callbacks return a
 * PromptOutcome, which callers unpack with fold. PromptOptionsBuilder turns a call's options into
 * a PromptInfo, with fallbacks for blank texts. Availability checks use the framework
 * BiometricManager in three ways: the API 30 overload with flags vetted by AuthenticatorTypes,
 * reflection for the CryptoObject overload, or the older fingerprint service; KeyguardHelper tells
 * whether any screen lock is set.
 */
package unnamed

import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG
import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_WEAK
import android.hardware.biometrics.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import android.hardware.biometrics.BiometricPrompt
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import java.lang.reflect.Method
import javax.crypto.Cipher

/** The errors the fingerprint plugin reports; the message is the code's name. */
enum class BiometricErrorCode(@JvmField val code: Int) {
    /**
     * These numbers are what BiometricPromptError.code carries; they are negative and not
     * consecutive.
     */
    BIOMETRIC_UNKNOWN_ERROR(-100),
    BIOMETRIC_HARDWARE_NOT_SUPPORTED(-101),
    BIOMETRIC_NOT_ENROLLED(-106),
    BIOMETRIC_DISMISSED(-108);

    /**
     * Both texts equal the constant's name, so renaming a constant changes the reported text; e.g.
     * BIOMETRIC_DISMISSED reports "BIOMETRIC_DISMISSED".
     */
    @JvmField
    val defaultMessage: String = name
    val message: String get() = name
}

/** A prompt's failure as the web side is told it. */
data class BiometricPromptError(val code: Int, val message: String)

/** A passed prompt: how the user authenticated. */
data class BiometricResult(val authenticationType: Int)

/** What a prompt callback hands back: a value or the prompt's error. */
class PromptOutcome<out T> private constructor(private val value: Any?, private val error: BiometricPromptError?) {
    /**
     * value is stored untyped and fold casts it back to T unchecked, which holds because only
     * success puts a value in. The error field alone picks the branch, so a success carrying null
     * still reaches onSuccess.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R> fold(onSuccess: (T) -> R, onFailure: (BiometricPromptError) -> R): R =
        if (error != null) onFailure(error) else onSuccess(value as T)

    companion object {
        @JvmStatic
        fun <T> success(value: T): PromptOutcome<T> = PromptOutcome(value, null)

        @JvmStatic
        fun <T> failure(error: BiometricPromptError): PromptOutcome<T> = PromptOutcome(null, error)

        // ofResult and ofFailure both build a success outcome, and the Throwable travels inside
        // the Result. fold therefore calls onSuccess, and the Result must be checked there; only
        // failure leads to onFailure.
        @JvmStatic
        fun <T> ofResult(value: T): PromptOutcome<Result<T>> = success(Result.success(value))

        @JvmStatic
        fun <T> ofFailure(error: Throwable): PromptOutcome<Result<T>> = success(Result.failure(error))
    }
}

/** A failure that carries its error code. */
class ExceptionWrapper(@JvmField val errorCode: BiometricErrorCode, message: String?) : Exception(message)

/** Turns any failure into a prompt error, keeping the code an ExceptionWrapper carries. */
object DefaultErrorMapper : (Throwable) -> BiometricPromptError {
    /**
     * Any Throwable other than ExceptionWrapper becomes code -100 with its own message, or
     * "BIOMETRIC_UNKNOWN_ERROR" when that message is null.
     */
    override fun invoke(e: Throwable): BiometricPromptError =
        if (e is ExceptionWrapper) FingerprintManager.toPromptError(e)
        else BiometricPromptError(BiometricErrorCode.BIOMETRIC_UNKNOWN_ERROR.code, e.message ?: BiometricErrorCode.BIOMETRIC_UNKNOWN_ERROR.defaultMessage)
}

/** The texts and options of one biometric prompt. */
class PromptInfo(
    @JvmField val title: String,
    @JvmField val subtitle: String?,
    @JvmField val description: String?,
    @JvmField val negativeButtonText: String,
    @JvmField val confirmationRequired: Boolean,
    @JvmField val biometricOnly: Boolean,
)

/** Reads a prompt's options from the call, with the app's title when none is given. */
object PromptOptionsBuilder {
    /**
     * A blank title or cancel text falls back: title "  " gives defaultTitle, and no
     * cancelButtonTitle gives "Cancel". The == true turns a null from getBoolean into false.
     * disableBackup set to true means biometricOnly.
     */
    @JvmStatic
    fun build(call: PluginCall, defaultTitle: String): PromptInfo = PromptInfo(
        call.getString("title")?.takeIf { it.isNotBlank() } ?: defaultTitle,
        call.getString("subtitle"),
        call.getString("description"),
        call.getString("cancelButtonTitle")?.takeIf { it.isNotBlank() } ?: "Cancel",
        call.getBoolean("confirmationRequired", false) == true,
        call.getBoolean("disableBackup", false) == true,
    )
}

/** The option keys of the fingerprint calls and the answers they give. */
object BiometricEventSerializer {
    const val KEY_LOGIN = "loginInfo"
    const val KEY_PROMPT_MESSAGE = "promptMessage"
    const val KEY_SECRET = "secret"

    /**
     * One shared instance; anything put into it later changes it for every caller.
     */
    @JvmField
    val TRUE: JSObject = JSObject().put("value", true)

    @JvmStatic
    fun <T> toJson(key: T, result: BiometricResult, failureMessage: String): JSObject =
        JSObject().put("authenticationType", result.authenticationType)
}

class BiometricContextWrapper(@JvmField val context: Context)

/** The framework biometric manager of a context, and the older fingerprint check. */
class BiometricManagerWrapper(wrapper: BiometricContextWrapper) {
    private val context = wrapper.context
    val frameworkManager: Any? = context.getSystemService(BiometricManager::class.java)

    @Suppress("DEPRECATION")
    fun canAuthenticateWithFingerprint(): Int {
        // A missing fingerprint service counts as no hardware. Hardware is checked before
        // enrollment, so a device with neither reports NO_HARDWARE.
        val manager = context.getSystemService(android.hardware.fingerprint.FingerprintManager::class.java) ?: return BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        return when {
            !manager.isHardwareDetected -> BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
            !manager.hasEnrolledFingerprints() -> BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
            else -> BiometricManager.BIOMETRIC_SUCCESS
        }
    }
}

object BiometricApi30Helper {
    /**
     * The canAuthenticate overload taking authenticator flags exists only from API level 30, so
     * callers must check the level first.
     */
    @JvmStatic
    fun canAuthenticate(manager: BiometricManager, authenticators: Int): Int = manager.canAuthenticate(authenticators)
}

/** Authenticator flags: 15 strong biometrics, 255 weak, 32768 device credential. */
object AuthenticatorTypes {
    /**
     * Only these five values pass. e.g. BIOMETRIC_STRONG or BIOMETRIC_WEAK equals BIOMETRIC_WEAK
     * and passes, while 0 fails.
     */
    @JvmStatic
    fun isSupportedCombination(authenticators: Int): Boolean =
        authenticators in setOf(BIOMETRIC_STRONG, BIOMETRIC_WEAK, DEVICE_CREDENTIAL, BIOMETRIC_STRONG or DEVICE_CREDENTIAL, BIOMETRIC_WEAK or DEVICE_CREDENTIAL)

    @JvmStatic
    fun isDeviceCredentialAllowed(authenticators: Int): Boolean = authenticators and DEVICE_CREDENTIAL != 0

    /**
     * Every weak bit must be set. BIOMETRIC_STRONG alone gives 15 and 255 = 15, which is not 255,
     * so it is false; BIOMETRIC_WEAK or DEVICE_CREDENTIAL is true. For the credential check, 32768
     * or 15 is true and 15 alone is false.
     */
    @JvmStatic
    fun isWeakBiometricAllowed(authenticators: Int): Boolean = authenticators and BIOMETRIC_WEAK == BIOMETRIC_WEAK
}

object KeyguardHelper {
    @JvmStatic
    fun getKeyguardManager(context: Context): KeyguardManager? = context.getSystemService(KeyguardManager::class.java)

    @JvmStatic
    fun isDeviceSecured(context: Context): Boolean = getKeyguardManager(context)?.isDeviceSecure == true
}

/** Devices whose biometric check goes by fingerprint only; none known here. */
object DeviceQuirks {
    @JvmStatic
    fun shouldUseFingerprint(context: Context): Boolean = false
}

@Suppress("DEPRECATION")
object BiometricReflection {
    @JvmStatic
    fun getCanAuthenticateWithCryptoMethod(): Method? = try {
        // Yields null where the overload taking a CryptoObject does not exist, so callers must
        // handle null before invoking it.
        BiometricManager::class.java.getMethod("canAuthenticate", BiometricPrompt.CryptoObject::class.java)
    } catch (e: NoSuchMethodException) {
        null
    }

    @JvmStatic
    fun canAuthenticate(manager: BiometricManager): Int = manager.canAuthenticate()
}

object BiometricPromptHelper {
    /** A cipher for the strong-only check; none when no key can be made for it. */
    @JvmStatic
    fun createFakeCryptoObject(): Cipher? = null

    @JvmStatic
    fun wrapForBiometricPrompt(cipher: Cipher?): BiometricPrompt.CryptoObject? = cipher?.let { BiometricPrompt.CryptoObject(it) }
}
