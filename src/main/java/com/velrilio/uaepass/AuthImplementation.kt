/*
 * Builds the UAE Pass client settings from string resources and runs the login through
 * TokenRequests, suspending until that login is resolved. A successful login records the
 * environment value and the URLs whose cookies logout later expires. Both are held in the
 * companion, so every instance shares them and they last until logout. getStatus only reports the
 * shared value.
 */
package com.velrilio.uaepass

import ae.belvatro.libraryuaepass.business.BusinessResponse
import ae.belvatro.libraryuaepass.business.Environment
import ae.belvatro.libraryuaepass.business.ResponseCallback
import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassAccessTokenRequestModel
import ae.belvatro.libraryuaepass.business.configuration.UAEPassConfigurationBusiness
import android.content.Context
import android.webkit.CookieManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.LoginResult
import unnamed.LoginSuccess
import unnamed.TokenRequests

/** The app's UAE Pass client, read from the uaepass_plugin_* string resources. */
class UAEPassConfiguration(
    val environment: Environment,
    val packageName: String,
    val clientId: String,
    val clientSecret: String,
    val redirectUrl: String,
)

/**
 * The UAE Pass plugin's implementation: runs the login against the configured environment and
 * remembers the environment it is logged in to ([getStatus]) until [logout].
 */
class AuthImplementation(private val context: Context) {

    /**
     * Read once, on first use. Only the client-secret lookup is caught, falling back to an empty
     * string when it throws; failures of the other lookups propagate to the caller.
     */
    val configuration: UAEPassConfiguration by lazy {
        val environmentValue = UAEPassPluginHelper.getEnvironmentValue(context)
        UAEPassConfiguration(
            UAEPassPluginHelper.getEnvironment(environmentValue),
            UAEPassPluginHelper.getPackageForEnvironment(environmentValue),
            UAEPassPluginHelper.getString(context, "uaepass_plugin_client_id"),
            runCatching { UAEPassPluginHelper.getString(context, "uaepass_plugin_client_secret") }.getOrDefault(""),
            UAEPassPluginHelper.getString(context, "uaepass_plugin_redirect_url"),
        )
    }

    fun context(): Context = context

    fun config(): UAEPassConfiguration = configuration

    /** The environment value logged in to, or null when logged out. */
    fun getStatus(): String? = status

    /**
     * Loads the environment's configuration, then opens the authorization request and waits for
     * the redirect that ends it.
     */
    suspend fun requestAccessToken(model: UAEPassAccessTokenRequestModel): LoginResult {
        UAEPassConfigurationBusiness(model.environment).getConfiguration(model.clientId, object : ResponseCallback {
            override fun onResponse(response: BusinessResponse) {}
            override fun onFailure(response: BusinessResponse) {}
        })
        // Suspends until TokenRequests calls back with a result; cancelling the coroutine ends the
        // wait with a CancellationException.
        val result = suspendCancellableCoroutine { continuation ->
            TokenRequests.requestAccessToken(context, model) { continuation.resume(it) }
        }
        // A failure or error leaves any earlier status and cookie URLs unchanged.
        if (result is LoginSuccess) {
            status = model.environment.value
            cleanUrls = UAEPassPluginHelper.getCleanUrls(model.environment.value)
        }
        return result
    }

    companion object {
        @Volatile
        private var status: String? = null
        /**
         * Filled only by a successful login; while it is still empty, logout expires nothing and
         * only clears the status.
         */
        private var cleanUrls: Array<String> = emptyArray()

        /** Ends the session: expires the UAE Pass cookies of the environment logged in to. */
        @JvmStatic
        fun logout() {
            // Every cookie pair is rewritten with an empty value and Max-Age=0, e.g. sid=abc
            // becomes sid=; Max-Age=0, which expires it. flush persists the change before status
            // is cleared.
            val cookies = CookieManager.getInstance()
            for (url in cleanUrls) {
                cookies.getCookie(url)?.split(";")?.forEach { cookie ->
                    cookies.setCookie(url, cookie.substringBefore('=').trim() + "=; Max-Age=0")
                }
            }
            cookies.flush()
            status = null
        }
    }
}
