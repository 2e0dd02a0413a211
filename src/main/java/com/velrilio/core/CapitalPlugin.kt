package com.velrilio.core

import android.content.Intent
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import unnamed.PluginExceptionHandler
import unnamed.PluginLogWriter
import unnamed.PluginLogger

abstract class CapitalPlugin : Plugin() {

    open val pluginTag: String
        get() = javaClass.simpleName

    open val logger: PluginLogger = PluginLogWriter(this, 4)

    open val pluginDispatcher: CoroutineDispatcher = Dispatchers.Default

    open val coroutineExceptionHandler: CoroutineExceptionHandler = PluginExceptionHandler(this)

    /**
     * Built lazily, so the open pluginDispatcher, pluginTag and exception handler overrides are
     * read on first use rather than while the base constructor runs. The SupervisorJob keeps one
     * failed call's coroutine from cancelling the others.
     */
    private val pluginScopeDelegate = lazy {
        CoroutineScope(
            SupervisorJob() + pluginDispatcher +
                CoroutineName(pluginTag) +
                coroutineExceptionHandler
        )
    }

    val pluginScope: CoroutineScope by pluginScopeDelegate

    override fun handleOnDestroy() {
        super.handleOnDestroy()
        // Checking the delegate avoids creating a scope only to cancel it when no call ever
        // launched one.
        if (pluginScopeDelegate.isInitialized()) {
            pluginScope.cancel()
        }
    }

    /**
     * Clears the activity-result callback stored on the bridge's Cordova interface, found by
     * reflection. Failures are ignored.
     */
    fun clearCordovaActivityResultCallbackWorkaround() {
        try {
            val cordova = bridge?.cordovaInterface ?: return
            // Matched by name and a single parameter, so no compile-time dependency on the Cordova
            // interface type is needed.
            for (method in cordova.javaClass.methods) {
                if (method.name == "setActivityResultCallback" && method.parameterCount == 1) {
                    // Passing null clears the stored callback; the cast makes invoke receive one
                    // null argument instead of a null argument array.
                    method.invoke(cordova, null as Any?)
                    return
                }
            }
        } catch (e: Exception) {
            // best-effort
        }
    }

    /**
     * Launches [block] on [pluginScope] for this call.
     */
    fun PluginCall.launchResolving(
        method: String,
        context: CoroutineContext? = null,
        logCallData: Boolean = true,
        block: suspend PluginCall.() -> Unit
    ) = launchResolvingImpl(method, context, logCallData) {
        block()
        null
    }

    /**
     * Like [launchResolving], for blocks that produce a [JSObject].
     */
    fun PluginCall.launchResolvingResult(
        method: String,
        context: CoroutineContext? = null,
        logCallData: Boolean = true,
        block: suspend PluginCall.() -> JSObject?
    ) = launchResolvingImpl(method, context, logCallData) {
        block()
    }

    /** The form called with the call first: the block gets the call, or a new [JSObject] to fill. */
    @JvmName("launchResolvingCall")
    fun launchResolving(
        call: PluginCall, methodName: String, context: CoroutineContext? = null, logCallData: Boolean = true,
        block: suspend (PluginCall) -> Unit
    ) = call.launchResolving(methodName, context, logCallData) { block(this) }

    @JvmName("launchResolvingResultCall")
    fun launchResolvingResult(
        call: PluginCall, methodName: String = "", context: CoroutineContext? = null, logCallData: Boolean = true,
        debugName: String = methodName, block: suspend JSObject.(PluginCall) -> JSObject?
    ) = call.launchResolvingResult(debugName, context, logCallData) { JSObject().block(this) }

    private fun PluginCall.launchResolvingImpl(
        method: String,
        context: CoroutineContext?,
        logCallData: Boolean,
        block: suspend PluginCall.() -> JSObject?
    ) {
        val call = this
        // The context given by the caller is merged over the plugin scope, so it can change the
        // dispatcher without leaving the scope's job; the call's own exception handler rejects it.
        pluginScope.launch((context ?: EmptyCoroutineContext) + PluginExceptionHandler(this@CapitalPlugin, call)) {
            if (logCallData) {
                logger.logMethod(call, method)
            }
            // A null result resolves the call with no data. If block throws, the call's exception
            // handler rejects it with the failure's message.
            val result = call.block()
            if (result != null) call.resolve(result) else call.resolve()
        }
    }

    /**
     * Clears any leftover Cordova activity-result callback before starting the activity.
     */
    override fun startActivityForResult(call: PluginCall, intent: Intent, callbackName: String) {
        // Clearing first keeps a leftover Cordova callback from also receiving this activity's
        // result.
        clearCordovaActivityResultCallbackWorkaround()
        super.startActivityForResult(call, intent, callbackName)
    }

    companion object {

        @JvmField
        @Volatile
        var isCapacitorLoggingEnabled: Boolean? = null
    }
}
