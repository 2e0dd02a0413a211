/*
 * Exposes biometric prompts to the web layer: plain authentication, and saving or reading a secret
 * tied to a login value. Each plugin method wraps its body in launchResolvingResult, reads its
 * arguments from the PluginCall, and passes a callback-style FingerprintManager call to
 * awaitBiometricPrompt, which turns it into a suspending call on the main thread. A shared
 * PromptMutex lets only one prompt be awaited at a time across these methods. Only authenticate
 * first runs ensureBiometricAvailable, which asks the platform whether biometrics can be used and
 * throws a BiometricException for the codes it maps to errors.
 */
package com.velrilio.fingerprint

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.lang.reflect.InvocationTargetException
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.AppUtils
import unnamed.AuthenticatorTypes
import unnamed.BiometricApi30Helper
import unnamed.BiometricContextWrapper
import unnamed.BiometricErrorCode
import unnamed.BiometricEventSerializer
import unnamed.BiometricException
import unnamed.BiometricManagerWrapper
import unnamed.BiometricPromptError
import unnamed.BiometricPromptHelper
import unnamed.BiometricReflection
import unnamed.BiometricResult
import unnamed.DeviceQuirks
import kotlinx.coroutines.Dispatchers
import unnamed.FingerprintManager
import com.getcapacitor.JSObject
import unnamed.KeyguardHelper
import com.getcapacitor.PluginCall
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.PromptInfo
import unnamed.PromptMutex
import unnamed.PromptMutexImpl
import unnamed.PromptOptionsBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@CapacitorPlugin(name = "Fingerprint")
open class FingerprintPlugin : CapitalPlugin() {

    /**
     * limitedParallelism(1) lets at most one coroutine run on this dispatcher at a time, while
     * still borrowing threads from Dispatchers.Default.
     */
    override val pluginDispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * Held for the whole life of a prompt in awaitBiometricPrompt, so a second prompt request
     * suspends until the first completes or is cancelled.
     */
    private val promptMutex: PromptMutex = PromptMutexImpl()

    /**
     * Picks a status code by a path that depends on the API level and the authenticator flags,
     * then throws only for codes 1, 11 and 12; any other value, including 0, -1 and -2, returns
     * normally.
     */
    private fun ensureBiometricAvailable(requireStrongBiometric: Boolean = false) {
        // Reading fingerprint here creates the lazy FingerprintManager if it does not exist yet.
        val appContext = fingerprint.context
        var errorCode = 0
        val contextWrapper = BiometricContextWrapper(appContext)
        val biometricManager = BiometricManagerWrapper(contextWrapper)
        // authenticator flags: strong biometrics only, or weak biometrics as well
        val authenticators = if (requireStrongBiometric) 15 else 255
        // Nullable; the API 30 path and the fallback paths log and use code 1 when it is null.
        val frameworkManager = biometricManager.frameworkManager as BiometricManager?
        val sdkInt = Build.VERSION.SDK_INT
        // The labelled run lets the API 29 reflection path jump straight to the mapping below with
        // return@check once it has an Int result.
        run check@{
            // On API 30 and above the framework answers directly for the requested flags.
            if (sdkInt >= Build.VERSION_CODES.R) {
                if (frameworkManager != null) {
                    errorCode = BiometricApi30Helper.canAuthenticate(frameworkManager, authenticators)
                } else {
                    Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
                    errorCode = 1
                }
            } else if (!AuthenticatorTypes.isSupportedCombination(authenticators)) {
                errorCode = -2
            } else {
                val wrappedContext = contextWrapper.context
                // A missing keyguard manager gives 12, reported as hardware not supported.
                if (KeyguardHelper.getKeyguardManager(wrappedContext) == null) {
                    errorCode = 12
                } else if (AuthenticatorTypes.isDeviceCredentialAllowed(authenticators)) {
                    if (!KeyguardHelper.isDeviceSecured(wrappedContext)) {
                        errorCode = 11
                    }
                } else if (sdkInt != 29) {
                    errorCode = biometricManager.canAuthenticateWithFingerprint()
                } else if (!AuthenticatorTypes.isWeakBiometricAllowed(authenticators)) {
                    // strong biometrics on API 29: ask the crypto-object overload via reflection first
                    val method = BiometricReflection.getCanAuthenticateWithCryptoMethod()
                    // If the reflected method is missing, the crypto object is null, the result is
                    // not an Int, or invoke throws one of the three caught exceptions, control
                    // falls through to the fallback code below.
                    if (method != null) {
                        val cryptoObject: BiometricPrompt.CryptoObject? =
                            BiometricPromptHelper.wrapForBiometricPrompt(BiometricPromptHelper.createFakeCryptoObject())
                        if (cryptoObject != null) {
                            try {
                                val result = method.invoke(frameworkManager, cryptoObject)
                                if (result is Int) {
                                    errorCode = result
                                    return@check
                                }
                                Log.w("BiometricManager", "Invalid return type for canAuthenticate(CryptoObject).")
                            } catch (e: IllegalAccessException) {
                                Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e)
                            } catch (e: IllegalArgumentException) {
                                Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e)
                            } catch (e: InvocationTargetException) {
                                Log.w("BiometricManager", "Failed to invoke canAuthenticate(CryptoObject).", e)
                            }
                        }
                    }
                    val fallbackCode = if (frameworkManager == null) {
                        Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
                        1
                    } else {
                        BiometricReflection.canAuthenticate(frameworkManager)
                    }
                    val deviceModel = Build.MODEL
                    // Example: with fallbackCode 0 on a device DeviceQuirks does not flag, an
                    // unsecured device takes the fingerprint check's code, and a secured one gets
                    // -1 (no error) when that check is non-zero, otherwise stays 0. A non-zero
                    // fallbackCode, or a flagged device, is used as is.
                    if (!DeviceQuirks.shouldUseFingerprint(wrappedContext) && fallbackCode == 0) {
                        if (!KeyguardHelper.isDeviceSecured(wrappedContext)) {
                            errorCode = biometricManager.canAuthenticateWithFingerprint()
                        } else if (biometricManager.canAuthenticateWithFingerprint() != 0) {
                            errorCode = -1
                        }
                    } else {
                        errorCode = fallbackCode
                    }
                } else if (frameworkManager != null) {
                    errorCode = BiometricReflection.canAuthenticate(frameworkManager)
                } else {
                    Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.")
                    errorCode = 1
                }
            }
        }
        // Codes 1 and 12 both map to hardware not supported; for example -1 falls to else and
        // nothing is thrown.
        val biometricError = when (errorCode) {
            1 -> BiometricErrorCode.BIOMETRIC_HARDWARE_NOT_SUPPORTED
            11 -> BiometricErrorCode.BIOMETRIC_NOT_ENROLLED
            12 -> BiometricErrorCode.BIOMETRIC_HARDWARE_NOT_SUPPORTED
            else -> null
        }
        if (biometricError != null) {
            // The code string in the exception is the BiometricErrorCode entry's code, not the raw
            // errorCode.
            throw BiometricException(biometricError.message, biometricError.code.toString())
        }
    }

    /**
     * Built on first use; Objects.requireNonNull throws NullPointerException if the plugin context
     * is still null at that moment.
     */
    internal val fingerprint: FingerprintManager by lazy { FingerprintManager(Objects.requireNonNull(context)) }
    /**
     * Computed once per instance; an app named X gives "X Biometric Sign On", and a null name
     * gives DEFAULT_TITLE alone.
     */
    private val defaultTitle: String by lazy {
        val hostContext = context
        val appName = AppUtils.appName(hostContext)
        if (appName != null) "$appName $DEFAULT_TITLE" else DEFAULT_TITLE
    }

    @PluginMethod
    fun authenticate(call: PluginCall) {
        call.launchResolvingResult("authenticate") {
            // Weak biometrics are accepted here; an unavailable device throws before any prompt is
            // shown.
            val prompt = call.extractPromptOrThrow(requireStrongBiometric = false)
            val result = awaitBiometricPrompt<BiometricResult> { onSuccess, onError ->
                fingerprint.authenticate(prompt) { result ->
                    result.fold(onSuccess = onSuccess, onFailure = onError)
                }
            }
            BiometricEventSerializer.toJson<String>("", result, "authenticate failed")
        }
    }

    @PluginMethod
    fun isAvailable(call: PluginCall) {
        // Resolves with isAvailable set to true on every call, without running
        // ensureBiometricAvailable.
        call.launchResolvingResult("isAvailable") {
            JSObject().apply { put("isAvailable", true) }
        }
    }

    @PluginMethod
    fun loadBiometricSecret(call: PluginCall) {
        call.launchResolvingResult("loadBiometricSecret") {
            // Missing, null or whitespace-only values all become the empty string and are rejected
            // before any prompt opens.
            val loginInfo = call.getString(BiometricEventSerializer.KEY_LOGIN)?.trim().orEmpty()
            if (loginInfo.isEmpty()) {
                throw BiometricException("Biometric error", "Empty loginInfo")
            }
            // An absent prompt message becomes the empty string and is passed on unchanged.
            val promptMessage = call.getString(BiometricEventSerializer.KEY_PROMPT_MESSAGE)?.trim().orEmpty()
            val secretResult = awaitBiometricPrompt<Result<String?>> { onSuccess, onError ->
                fingerprint.loadBiometricSecret(loginInfo, promptMessage) { result ->
                    result.fold(onSuccess = onSuccess, onFailure = onError)
                }
            }
            // The prompt yields a Result, so a failure carried inside a successful prompt still
            // throws here; a null secret resolves with an empty object.
            val retrievedSecret = secretResult.getOrThrow()
            JSObject().apply {
                retrievedSecret?.let { put(BiometricEventSerializer.KEY_SECRET, it) }
            }
        }
    }

    @PluginMethod
    fun registerBiometricSecret(call: PluginCall) {
        call.launchResolvingResult("registerBiometricSecret", null, false) {
            val loginInfo = call.getString(BiometricEventSerializer.KEY_LOGIN)?.trim().orEmpty()
            if (loginInfo.isEmpty()) {
                throw BiometricException("Biometric error", "Empty loginInfo")
            }
            val promptMessage = call.getString(BiometricEventSerializer.KEY_PROMPT_MESSAGE)?.trim().orEmpty()
            // The secret is trimmed and may be empty; only loginInfo is checked for emptiness.
            val secret = call.getString(BiometricEventSerializer.KEY_SECRET)?.trim().orEmpty()
            val unitResult = awaitBiometricPrompt<Result<Unit>> { onSuccess, onError ->
                fingerprint.registerBiometricSecret(loginInfo, secret, promptMessage) { result ->
                    result.fold(onSuccess = onSuccess, onFailure = onError)
                }
            }
            // Rethrows a failure carried inside the prompt result; otherwise the call resolves
            // with BiometricEventSerializer.TRUE.
            unitResult.getOrThrow()
            BiometricEventSerializer.TRUE
        }
    }

    fun PluginCall.extractPromptOrThrow(requireStrongBiometric: Boolean): PromptInfo {
        // Runs before the options are built, so its exception is the one the caller sees when both
        // steps would fail.
        ensureBiometricAvailable(requireStrongBiometric)
        return PromptOptionsBuilder.build(this, defaultTitle)
    }

    /**
     * Turns a callback API into a suspending call: showPrompt gets a success and an error
     * callback, and whichever fires first resumes the coroutine, while later calls are ignored.
     */
    suspend fun <T> awaitBiometricPrompt(
        showPrompt: (
            onSuccess: (T) -> Unit,
            onError: (BiometricPromptError) -> Unit
        ) -> Unit
    ): T {
        // Locked before the try, so the finally block unlocks only a lock that is actually held; a
        // lock wait that is cancelled leaves nothing to unlock.
        promptMutex.mutex.lock()
        return try {
            // showPrompt is invoked on the main thread.
            withContext(Dispatchers.Main) {
                suspendCancellableCoroutine { continuation ->
                    var isCompleted = false

                    // The isCompleted and isActive checks stop a second resume, which would throw
                    // IllegalStateException.
                    fun resumeOnce(block: () -> Unit) {
                        if (!isCompleted && continuation.isActive) {
                            isCompleted = true
                            block()
                        }
                    }

                    // After cancellation, any late callback becomes a no-op.
                    continuation.invokeOnCancellation {
                        isCompleted = true
                    }

                    try {
                        // A prompt error becomes a BiometricException carrying the error's code as
                        // a string.
                        showPrompt(
                            { value -> resumeOnce { continuation.resume(value) } },
                            { error -> resumeOnce { continuation.resumeWithException(BiometricException(error.message, error.code.toString())) } }
                        )
                    } catch (throwable: Throwable) {
                        // A synchronous throw from showPrompt fails the await instead of leaving
                        // it suspended forever.
                        resumeOnce { continuation.resumeWithException(throwable) }
                    }
                }
            }
        } finally {
            // Released on success, failure and cancellation alike, letting the next waiting prompt
            // proceed.
            promptMutex.mutex.unlock()
        }
    }

    private companion object {
        @Deprecated("")
        const val BIOMETRIC_TYPE = "biometric"

        /**
         * Suffix of the default prompt title, and the whole title when no app name is found.
         */
        @Deprecated("")
        const val DEFAULT_TITLE = "Biometric Sign On"

        @Deprecated("")
        const val KEY_SECRET = "secret"

        @Deprecated("")
        const val KEY_TYPE = "type"
    }
}
