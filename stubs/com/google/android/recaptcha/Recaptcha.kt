// Stand-in for the reCAPTCHA Enterprise client: a client needs a non-blank site key, and each execute hands
// back a fresh token that names the site key and action it was made for.
package com.google.android.recaptcha

import android.app.Application
import android.util.Base64
import java.util.UUID

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        if (siteKey.isBlank()) Result.failure(RecaptchaException("Invalid site key"))
        else Result.success(RecaptchaClient(siteKey))
}

class RecaptchaClient internal constructor(private val siteKey: String) {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String> {
        // The timeout is ignored and the call always succeeds here; the library's client can fail
        // or time out.
        val raw = "$siteKey:${action.action}:${System.currentTimeMillis()}:${UUID.randomUUID()}"
        return Result.success(Base64.encodeToString(raw.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE))
    }
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField val LOGIN = RecaptchaAction("login")
        @JvmStatic fun custom(action: String) = RecaptchaAction(action)
    }
}

class RecaptchaException(message: String) : Exception(message)
