/*
 * Checks the login arguments and the device setup, then drives
 * AuthImplementation.requestAccessToken and turns its outcome into either a {code, state} object
 * or a PluginException. logout and getStatus run LogoutCoroutine instances with tags 1 and 0.
 * Every new intent delivered to the plugin goes to resolve, and that is how the redirect from the
 * login page finishes the suspended login.
 */
package com.velrilio.uaepass

import android.util.Log
import ae.belvatro.libraryuaepass.business.Language
import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassAccessTokenRequestModel
import android.content.Intent
import android.net.Uri
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.velrilio.core.CapitalPlugin
import unnamed.LoginError
import unnamed.LoginErrorType
import unnamed.LoginFailure
import unnamed.LoginSuccess
import unnamed.LogoutCoroutine
import unnamed.PluginException
import unnamed.TokenRequests

/**
 * The UAE Pass plugin: login (code and state for the web layer to exchange), logout and the login
 * status. The login's redirect comes back to the app as an intent, handed to [resolve].
 */
@CapacitorPlugin(name = "UAEPass")
class UAEPassPlugin : CapitalPlugin() {

    /**
     * Created on first use; one instance serves every call of this plugin.
     */
    val implementation: AuthImplementation by lazy { AuthImplementation(context) }

    /**
     * Needs a non-empty state and scope; useArabic picks the page language. Refused up front when
     * the device always finishes activities or another app intercepts the redirect scheme.
     */
    @PluginMethod
    fun login(call: PluginCall) = call.launchResolvingResult("login") {
        // An absent or null useArabic means English.
        val useArabic = getBoolean("useArabic", null) ?: false
        val state = getString("state", null)
        if (state.isNullOrEmpty()) {
            throw PluginException("No state", null)
        }
        val scope = getString("scope", null)
        if (scope.isNullOrEmpty()) {
            throw PluginException("No scope", null)
        }
        val context = implementation.context()
        val config = implementation.config()
        // Only the scheme and host of the configured redirect URL are checked for other handlers.
        val redirect = Uri.parse(config.redirectUrl)
        // The checks run in order: the always-finish-activities setting is tested before the
        // scheme, and either failing skips the token request entirely.
        val outcome = if (UAEPassPluginHelper.isAlwaysFinishActivities(context)) {
            LoginError(LoginErrorType.ERROR_FINISH_ACTIVITIES_ENABLED)
        } else if (!UAEPassPluginHelper.isSingleRedirectScheme(context, redirect.scheme, redirect.host)) {
            LoginError(LoginErrorType.ERROR_FOUND_SCHEME_INTERCEPTOR)
        } else {
            // The scope's spaces become plus signs, e.g. "one two" is sent as "one+two".
            implementation.requestAccessToken(
                UAEPassAccessTokenRequestModel(
                    config.environment,
                    config.clientId,
                    config.clientSecret,
                    "failure",
                    "success",
                    config.redirectUrl,
                    scope.replace(' ', '+'),
                    "code",
                    UAEPassPluginHelper.getFlowType(context, config.environment.value),
                    state,
                    if (useArabic) Language.AR else Language.EN
                )
            )
        }
        // The when is the block's value. A success yields the object. The other outcomes throw
        // PluginException carrying the error type's name (e.g. ERROR_FOUND_SCHEME_INTERCEPTOR) or
        // the failure message.
        when (outcome) {
            is LoginSuccess -> {
                logger.log(Log.DEBUG, "login succeeded")
                JSObject().put("code", outcome.code).put("state", outcome.state)
            }
            is LoginError -> throw PluginException(outcome.type.name, null)
            is LoginFailure -> throw PluginException(outcome.message, null)
        }
    }

    /**
     * The LogoutCoroutine instance is cast to the suspend receiver type that launchResolving
     * takes.
     */
    @Suppress("UNCHECKED_CAST")
    @PluginMethod
    fun logout(call: PluginCall) =
        call.launchResolving("logout", block = LogoutCoroutine(this, null, 1) as suspend PluginCall.() -> Unit)

    /** Resolves with value true while logged in to the configured environment. */
    @Suppress("UNCHECKED_CAST")
    @PluginMethod
    fun getStatus(call: PluginCall) =
        call.launchResolvingResult("getStatus", block = LogoutCoroutine(this, null, 0) as suspend PluginCall.() -> JSObject?)

    /**
     * super runs first, so the base class sees the intent before the login does; resolve's Boolean
     * result is ignored here.
     */
    override fun handleOnNewIntent(intent: Intent) {
        super.handleOnNewIntent(intent)
        // A null intent, or one without data, reaches TokenRequests.resolve as null.
        resolve(intent)
    }

    companion object {
        /** Ends the pending login with the redirect [intent]; true when it was the login's. */
        @JvmStatic
        fun resolve(intent: Intent?): Boolean = TokenRequests.resolve(intent?.data)
    }
}
