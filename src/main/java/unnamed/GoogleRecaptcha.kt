/*
 * Makes one reCAPTCHA client in the background and lets token requests wait for it. initialize
 * completes a shared deferred with the client or a failure. executeGetToken awaits that deferred
 * on the scope, so requests made before the client exists wait rather than fail, then it reports
 * through one of two callbacks.
 */
package unnamed

import android.app.Application
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A failed token request: the message handed to the web side and its cause. */
class RecaptchaFailure(val error: String, val exception: Exception?)

/** Holds the reCAPTCHA client made from the configured key and gets tokens from it on [scope]. */
class GoogleRecaptcha(private val scope: CoroutineScope) {
    /**
     * Completed once; later complete calls are ignored, so only the first initialize counts.
     */
    private val client = CompletableDeferred<Result<RecaptchaClient>>()

    /** A missing key leaves every later token request failing. */
    fun initialize(application: Application, apiKey: String?) {
        if (apiKey.isNullOrBlank()) {
            client.complete(Result.failure(IllegalStateException("androidKeyId is missing")))
            return
        }
        scope.launch { client.complete(Recaptcha.getClient(application, apiKey)) }
    }

    /** A null action is sent as the login action. */
    fun executeGetToken(action: String?, onSuccess: (String) -> Unit, onFailure: (RecaptchaFailure) -> Unit) {
        scope.launch {
            // A failed execute result is rethrown by getOrThrow and caught by mapCatching; a
            // throwable that is not an Exception reaches onFailure with a null exception.
            client.await()
                .mapCatching { it.execute(action?.let(RecaptchaAction::custom) ?: RecaptchaAction.LOGIN).getOrThrow() }
                .onSuccess(onSuccess)
                .onFailure { e -> onFailure(RecaptchaFailure(e.message ?: e.toString(), e as? Exception)) }
        }
    }
}
