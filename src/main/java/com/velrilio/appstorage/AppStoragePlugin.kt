package com.velrilio.appstorage

import android.util.Log
import android.content.Context
import android.content.SharedPreferences
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.velrilio.core.CapitalPlugin
import kotlinx.coroutines.launch
import unnamed.PluginExceptionHandler
import unnamed.ReadSecureStorageKey
import unnamed.StorageBlock
import unnamed.removeItem
import unnamed.secureStorageStateTask
import unnamed.setSecureItem

/** Keeps the web layer's values: plain ones in preferences, secure ones encrypted. */
@CapacitorPlugin(name = "AppStorage")
class AppStoragePlugin : CapitalPlugin() {

    private val secureStore by lazy { AppSecureStorage(context) }
    private val plainStore: SharedPreferences by lazy { context.getSharedPreferences("app_storage", Context.MODE_PRIVATE) }

    fun getSecureStorage(): AppSecureStorage = secureStore

    fun getStorage(): SharedPreferences = plainStore

    /** Runs [block] for [call] and logs how long [operation] took since [startTime]. */
    suspend fun withStorageTiming(call: PluginCall, operation: String, startTime: Long, block: StorageBlock) {
        block.run()
        logger.logMessage(Log.DEBUG, "$operation took ${System.currentTimeMillis() - startTime} ms")
    }

    /** Runs [block], which answers the call itself; a failure rejects the call. */
    private fun PluginCall.launchAnswered(block: suspend () -> Unit) {
        pluginScope.launch(PluginExceptionHandler(this@AppStoragePlugin, this)) { block() }
    }

    @PluginMethod
    fun getSecureItem(call: PluginCall) {
        call.launchAnswered { ReadSecureStorageKey(call, this@AppStoragePlugin).readKeyLength() }
    }

    @PluginMethod
    fun setSecureItem(call: PluginCall) {
        call.launchAnswered { setSecureItem(this@AppStoragePlugin, call, System.currentTimeMillis()) }
    }

    @PluginMethod
    fun removeSecureItem(call: PluginCall) {
        call.launchAnswered { ReadSecureStorageKey(call, this@AppStoragePlugin).clearKey() }
    }

    @PluginMethod
    fun removeItem(call: PluginCall) {
        call.launchAnswered { removeItem(this@AppStoragePlugin, call, System.currentTimeMillis()) }
    }

    @PluginMethod
    fun getSecureStorageState(call: PluginCall) {
        call.launchAnswered { secureStorageStateTask(this@AppStoragePlugin, call)() }
    }
}
