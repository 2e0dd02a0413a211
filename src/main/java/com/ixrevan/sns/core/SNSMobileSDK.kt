/*
 * The Builder gathers the token and its expiration handler, locale, debug flag, modules, config,
 * support items and host callbacks, and build checks them into an SDK. launch publishes that SDK
 * to shared state, namely AppInfo.sdk plus this object's debug flag and tokenExpirationHandler,
 * and only then starts SNSAppActivity, so those globals always describe the last launched SDK.
 * While the flow runs, updateState, event and complete forward to the host's callbacks, and
 * refreshToken asks the host for a new token. complete clears AppInfo.sdk only if it still points
 * at the same SDK.
 */
package com.ixrevan.sns.core

import android.app.Activity
import android.content.Intent
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.listener.SNSEventHandler
import com.ixrevan.sns.core.data.listener.TokenExpirationHandler
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.data.model.SNSSupportItem
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import java.util.Locale

/**
 * The SDK's public entry: a [Builder] makes an [SDK], whose launch opens the verification flow.
 */
object SNSMobileSDK {

    /** Set when the host styles the SDK through an XML theme; reported with the init event. */
    @JvmStatic
    var xmlThemeUsed: Boolean = false

    /** Where the look of the SDK comes from, when the host customised it. */
    @JvmStatic
    var customizationSource: CustomizationSource? = null

    /** The handler of the SDK that is running, asked for a new token on 401. */
    @JvmStatic
    var tokenExpirationHandler: TokenExpirationHandler? = null

    /**
     * Written only by launch, so isDebug reports the flag of the last launched SDK, and false
     * before any launch.
     */
    private var debug = false

    @JvmStatic
    fun isDebug(): Boolean = debug

    class CustomizationSource(val type: String)

    class Builder(private val activity: Activity) {
        private var accessToken: String? = null
        private var expirationHandler: TokenExpirationHandler? = null
        /**
         * The default locale is read when the Builder is made, not when build runs.
         */
        private var locale: Locale = Locale.getDefault()
        private var debug = false
        private var modules: List<SNSModule> = emptyList()
        private var conf: SNSInitConfig = SNSInitConfig()
        private var supportItems: List<SNSSupportItem> = emptyList()
        private var onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)? = null
        private var onCompleted: ((SNSCompletionResult, SNSSDKState) -> Unit)? = null
        private var onError: ((SNSException) -> Unit)? = null
        private var onEvent: SNSEventHandler? = null

        /**
         * The token and the handler are set together because build needs both.
         */
        fun withAccessToken(token: String, onTokenExpiration: TokenExpirationHandler) = apply {
            accessToken = token
            expirationHandler = onTokenExpiration
        }

        fun withLocale(locale: Locale) = apply { this.locale = locale }

        fun withDebug(debug: Boolean) = apply { this.debug = debug }

        fun withModules(modules: List<SNSModule>) = apply { this.modules = modules }

        fun withConf(conf: SNSInitConfig) = apply { this.conf = conf }

        fun withSupportItems(items: List<SNSSupportItem>) = apply { supportItems = items }

        fun withHandlers(
            onError: ((SNSException) -> Unit)? = null,
            onStateChanged: ((newState: SNSSDKState, prevState: SNSSDKState) -> Unit)? = null,
            onCompleted: ((result: SNSCompletionResult, state: SNSSDKState) -> Unit)? = null,
            onEvent: SNSEventHandler? = null,
        ) = apply {
            this.onError = onError
            this.onStateChanged = onStateChanged
            this.onCompleted = onCompleted
            this.onEvent = onEvent
        }

        /**
         * A null or empty token fails require with IllegalArgumentException. The handler can only
         * be null when withAccessToken was never called, and in that case the token check has
         * already failed.
         */
        fun build(): SDK {
            val token = accessToken
            require(!token.isNullOrEmpty()) { "Access token is required" }
            return SDK(
                activity, token, requireNotNull(expirationHandler), locale, debug, modules, conf, supportItems,
                onStateChanged, onCompleted, onError, onEvent,
            )
        }
    }

    /**
     * The constructor is internal, so outside code gets an SDK only through the Builder.
     */
    class SDK internal constructor(
        private val activity: Activity,
        accessToken: String,
        val tokenExpirationHandler: TokenExpirationHandler,
        val locale: Locale,
        val isDebug: Boolean,
        val modules: List<SNSModule>,
        val conf: SNSInitConfig,
        val supportItems: List<SNSSupportItem>,
        private val onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)?,
        private val onCompleted: ((SNSCompletionResult, SNSSDKState) -> Unit)?,
        private val onError: ((SNSException) -> Unit)?,
        val eventHandler: SNSEventHandler?,
    ) {
        /**
         * Volatile, so a token replaced by refreshToken is seen at once by readers on other
         * threads.
         */
        @Volatile
        var accessToken: String = accessToken
            internal set

        /**
         * Starts at Initial and changes only through updateState.
         */
        @Volatile
        var state: SNSSDKState = SNSSDKState.Initial
            private set

        /** Opens the flow; the SDK becomes the running one. */
        fun launch() {
            AppInfo.sdk = this
            // This assigns the object's private debug flag, not a field of the SDK.
            debug = isDebug
            SNSMobileSDK.tokenExpirationHandler = tokenExpirationHandler
            activity.startActivity(Intent(activity, SNSAppActivity::class.java))
        }

        /** Closes the flow from the host's side. */
        fun dismiss() {
            SNSAppActivity.current?.close(SNSCompletionResult.SuccessTermination)
        }

        /** Asks the host for a new token; keeps and returns it, or null when the host has none. */
        fun refreshToken(): String? =
            tokenExpirationHandler.onTokenExpired()?.takeIf { it.isNotEmpty() }?.also { accessToken = it }

        /**
         * prev is taken before the check so the listener gets both states. Two Failed states in a
         * row both notify, with prev equal to the new state, and onError runs only when the
         * failure's exception is an SNSException.
         */
        fun updateState(newState: SNSSDKState) {
            val prev = state
            // The same review state is reported once; each failure is reported.
            if (prev == newState && newState !is SNSSDKState.Failed) return
            state = newState
            onStateChanged?.invoke(newState, prev)
            val exception = (newState as? SNSSDKState.Failed)?.exception
            if (exception is SNSException) onError?.invoke(exception)
        }

        fun event(event: SNSEvent) {
            eventHandler?.onEvent(event)
        }

        fun complete(result: SNSCompletionResult) {
            // The identity check keeps an older SDK's completion from clearing a newer one
            // launched since; onCompleted then receives the state as it stands at completion.
            if (AppInfo.sdk === this) AppInfo.sdk = null
            onCompleted?.invoke(result, state)
        }

        /**
         * Matches the full class name and returns the first module that fits, so
         * SNSCoreModule::class.java.name finds a plugged SNSCoreModule.
         */
        fun getPluggedModule(name: String): SNSModule? = modules.firstOrNull { it.javaClass.name == name }
    }
}
