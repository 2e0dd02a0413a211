/*
 * Exposes passkey register, authenticate and cancel to JavaScript, and delegates each to one
 * TokenFetcher that is created on first use from the plugin context. Register and authenticate run
 * in pluginScope through tokenOperation, which is given the plugin's single Mutex. Cancel goes
 * through launchResolving instead. The build flag decides which registration path is used and
 * whether authentication is offered.
 */
package com.velrilio.passkey

import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.launch
import kotlinx.coroutines.Deferred
import com.getcapacitor.PluginCall
import com.velrilio.trading.BuildConfig
import kotlinx.coroutines.sync.Mutex
import unnamed.TokenFetcher

@CapacitorPlugin(name = "Passkey")
class PasskeyPlugin : CapitalPlugin() {

    /**
     * Created lazily, so the context is read only at the first call; requireNotNull throws at that
     * point if the context is null.
     */
    private val impl: TokenFetcher by lazy { createImpl() }

    private fun createImpl(): TokenFetcher {
        return TokenFetcher(requireNotNull(context))
    }

    private val mutex: Mutex = Mutex()

    var currentJob: Deferred<String>? = null

    @PluginMethod
    fun register(call: PluginCall) {
        launchOperation(call) {
            when {
                // Google Play builds register through registerWithoutAssetlink, and all other
                // builds use register.
                BuildConfig.IS_GOOGLE_PLAY -> impl.registerWithoutAssetlink(call)
                else -> impl.register(call)
            }
        }
    }

    @PluginMethod
    fun authenticate(call: PluginCall) {
        launchOperation(call) {
            if (BuildConfig.IS_GOOGLE_PLAY) {
                // The exception is thrown inside the operation block before impl is touched, so
                // tokenOperation decides how the call fails.
                throw IllegalStateException("authenticate is not available in Google Play build")
            }
            impl.authenticate(call)
        }
    }

    private fun launchOperation(call: PluginCall, block: suspend () -> String) {
        pluginScope.launch {
            tokenOperation(call = call, mutex = mutex, handle = currentJob, operation = block)
        }
    }

    @PluginMethod
    fun cancel(call: PluginCall) {
        launchResolving(
            call = call,
            methodName = "cancel()"
        ) {
            // Cancel is not passed the mutex.
            impl.cancel()
        }
    }
}
