package com.velrilio.singpass

import android.util.Log
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import androidx.browser.auth.AuthTabIntent.Builder as AuthTabBuilder
import androidx.browser.auth.AuthTabIntent.AuthResult as AuthTabResult
import unnamed.AuthTabResultCallback
import androidx.browser.auth.AuthTabIntent.AuthenticateUserResultContract as AuthTabResultContract
import androidx.browser.customtabs.CustomTabsClient
import unnamed.BiometricException
import androidx.browser.customtabs.CustomTabsIntent.Builder as CustomTabBuilder
import unnamed.buildOAuthRequest
import unnamed.isRedirectMatch
import unnamed.parseAuthResponse
import unnamed.PendingLogin
import com.getcapacitor.PluginCall
import androidx.activity.result.ActivityResultLauncher
import java.util.concurrent.atomic.AtomicReference

@CapacitorPlugin(name = "SingPass")
internal class SingPassPlugin : CapitalPlugin() {

    /** The current pending login. */
    val pendingLogin = AtomicReference<PendingLogin?>(null)

    /** Pending login awaiting an Auth Tab result. */
    private val authTabLogin = AtomicReference<PendingLogin?>(null)

    /** Returns through to [handleAuthTabResult] via [AuthTabResultCallback]. */
    private var authTabLauncher: ActivityResultLauncher<Intent>? =
        null

    /** Maps an Auth Tab result to the outcome of the pending login. */
    fun handleAuthTabResult(result: AuthTabResult) {
        // Claim the login: at most one delivery may complete it.
        val pending = authTabLogin.getAndSet(null) ?: return
        logger.logMessage(Log.DEBUG, "Auth Tab result code=${result.resultCode}")
        // Ignore a result for a login that a newer login has replaced.
        if (pending !== pendingLogin.get()) {
            logger.logMessage(Log.DEBUG, "Auth Tab result belongs to a superseded login, ignored")
            return
        }
        when (result.resultCode) {
            -1 -> {
                val redirect = result.resultUri
                if (redirect == null) {
                    pending.callback.completeExceptionally(
                        BiometricException("No callback URL", null)
                    )
                    return
                }
                if (!isRedirectMatch(redirect.toString(), pending.expectedRedirect)) {
                    // Only accept a callback URL that matches the expected redirect.
                    logger.logMessage(
                        3,
                        "Auth Tab redirect to an unexpected URL, host=${redirect.host}",
                    )
                    pending.callback.completeExceptionally(
                        BiometricException("Authorization response came back to an unexpected URL", null)
                    )
                    return
                }
                // Parse errors also complete the deferred, so the login never stays pending on
                // this path.
                completeWithRedirect(pending, redirect.toString())
            }

            0 -> pending.callback.completeExceptionally(BiometricException("User cancelled", null))
            2 -> pending.callback.completeExceptionally(
                BiometricException("App-claimed HTTPS callback verification failed", null)
            )

            3 -> pending.callback.completeExceptionally(
                BiometricException("App-claimed HTTPS callback verification timed out", null)
            )

            else -> pending.callback.completeExceptionally(
                BiometricException("Unknown Auth Tab result code (${result.resultCode})", null)
            )
        }
    }

    override fun load() {
        super.load()
        // Register the Auth Tab result launcher when the plugin loads.
        // A registration failure only disables the Auth Tab path.
        authTabLauncher = runCatching {
            activity.registerForActivityResult(
                AuthTabResultContract(),
                AuthTabResultCallback(this),
            )
        }.onFailure { error ->
            logger.logError(Log.ERROR, "Auth Tab launcher registration failed", error)
        }.getOrNull()
    }

    /** Whether this scheme is https. */
    private fun String?.isHttps() = this.equals("https", ignoreCase = true)

    /**
     * Starts the Singpass login.
     */
    @PluginMethod
    fun fapi2Login(call: PluginCall) {
        launchResolvingResult(call, "fapi2Login()", Dispatchers.Main, false) {
            val spId = it.getString("spId", "null")
            val scope = it.getString("scope", "null")
            val nricHashed = it.getString("nricHashed", "null")
            val state = it.getString("state", "null")
            val nonce = it.getString("nonce", "null")
            val codeChallenge = it.getString("codeChallenge", "null")

            val redirectUrl = it.getString("redirectUrl", "null")
            val authorizationUrl = it.getString("authorizationUrl", "null")

            val request =
                buildOAuthRequest(
                    authorizationUrl = authorizationUrl,
                    redirectUrl = redirectUrl,
                    spId = spId,
                    scope = scope,
                    nricHashed = nricHashed,
                    state = state,
                    nonce = nonce,
                    codeChallenge = codeChallenge,
                )

            // Register the pending login before launching the browser.
            pendingLogin.set(PendingLogin(expectedRedirect = request.redirectUrl, callback = CompletableDeferred()))
            // The login stored just above is passed along, so the login that app links and
            // lifecycle callbacks see is the same one this launch completes.
            val pending = pendingLogin.get()!!
            launchAuthBrowser(
                pending = pending,
                requestUrl = request.requestUrl,
                callbackUrl = request.callbackUrl.toUri(),
            )
            // The call resolves with the code and state the redirect brings back.
            val response = pending.callback.await()
            put("code", response.code)
            put("state", response.state)
        }
    }

    /**
     * Launches [requestUrl]: via the Auth Tab when the default
     * browser supports it, otherwise via a Custom Tab whose redirect is
     * delivered to the app link (see [handleOnNewIntent]).
     */
    fun launchAuthBrowser(pending: PendingLogin, requestUrl: Uri, callbackUrl: Uri) {
        val launcher = authTabLauncher

        // Use the Auth Tab only if the default browser supports it.
        val defaultBrowser = CustomTabsClient.defaultBrowser(context)
        val browser = defaultBrowser?.takeIf {
            CustomTabsClient.supportsAuthTab(context, it)
        }

        if (launcher != null && browser != null) {
            logger.logMessage(Log.DEBUG, "launching Auth Tab in $browser")
            // This is set before launching so that handleAuthTabResult can claim exactly this
            // login when the result returns.
            authTabLogin.set(pending)
            val builder = AuthTabBuilder()
            builder.applyDefaults()
            builder.build().also { tabIntent ->
                tabIntent.intent.setPackage(browser)
                tabIntent.intent.data = requestUrl
                val callbackScheme = callbackUrl.scheme ?: ""
                // The scheme is compared ignoring case. A null scheme counts as not https and is
                // sent as an empty REDIRECT_SCHEME.
                if (callbackUrl.scheme.isHttps()) {
                    // https callbacks are matched by host and path.
                    val redirectHost = callbackUrl.host?.lowercase() ?: ""
                    val redirectPath = callbackUrl.path?.ifEmpty { "/" } ?: "/"
                    tabIntent.intent.putExtra(
                        "androidx.browser.auth.extra.HTTPS_REDIRECT_HOST",
                        redirectHost,
                    )
                    tabIntent.intent.putExtra(
                        "androidx.browser.auth.extra.HTTPS_REDIRECT_PATH",
                        redirectPath,
                    )
                } else {
                    tabIntent.intent.putExtra(
                        "androidx.browser.auth.extra.REDIRECT_SCHEME",
                        callbackScheme,
                    )
                }
                launcher.launch(tabIntent.intent)
            }
            return
        }

        // Otherwise fall back to a Custom Tab on the default browser.
        logger.logMessage(
            3,
            "falling back to a Custom Tab: authTabLauncher=${launcher != null}, " +
                "defaultBrowser=$defaultBrowser, defaultBrowserHasAuthTab=${browser != null}",
        )
        // Clearing this flag lets the pause and resume handlers treat a dismissed Custom Tab as a
        // cancellation.
        pending.inAuthTab = false
        val customTab = CustomTabBuilder().build()
        // With no default browser, no package is set and the system chooses which app opens the
        // URL.
        if (defaultBrowser != null) {
            customTab.intent.setPackage(defaultBrowser)
        }
        customTab.launchUrl(activity, requestUrl)
    }

    /**
     * Completes [pending] with the authorization response parsed from [redirectUrl],
     * or with the error raised while parsing it.
     */
    private fun completeWithRedirect(pending: PendingLogin, redirectUrl: String) {
        try {
            pending.callback.complete(
                parseAuthResponse(redirectUrl),
            )
        } catch (kf: BiometricException) {
            pending.callback.completeExceptionally(kf)
        }
    }

    /**
     * Completes the pending login when its redirect arrives via an app link.
     */
    override fun handleOnNewIntent(intent: Intent) {
        super.handleOnNewIntent(intent)
        val pending = pendingLogin.get() ?: return
        val redirect = intent.dataString ?: return
        // Intents whose URL does not match the expected redirect are ignored, and the login stays
        // pending.
        if (!isRedirectMatch(redirect, pending.expectedRedirect)) return
        logger.logMessage(Log.DEBUG, "redirect arrived via app link")
        completeWithRedirect(pending, redirect)
    }

    /** Marks the in-flight Custom Tab login so resume can detect cancellation. */
    override fun handleOnPause() {
        super.handleOnPause()
        val pending = pendingLogin.get()
        // An Auth Tab login is completed by its result callback instead.
        if (pending != null && !pending.inAuthTab) pending.paused = true
    }

    override fun handleOnResume() {
        super.handleOnResume()
        // Android delivers a new intent before onResume, so an app-link redirect has already
        // completed the deferred, and the cancellation below then has no effect.
        val pending = pendingLogin.get() ?: return
        // A pause followed by a resume with no matching redirect means the
        // user dismissed the Custom Tab without completing the flow.
        if (!pending.inAuthTab && pending.paused) {
            // completeExceptionally does nothing on a deferred that is already complete, so a
            // finished login is never turned into a cancellation.
            pending.callback.completeExceptionally(BiometricException("User cancelled", null))
        }
    }
}
