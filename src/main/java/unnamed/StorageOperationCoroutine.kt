/*
 * Runs named storage operations through the plugin's withStorageTiming with the call's start time
 * and rejects the call if they fail.
 */
package unnamed

import com.getcapacitor.PluginCall

import com.velrilio.appstorage.AppStoragePlugin

suspend fun removeItem(plugin: AppStoragePlugin, call: PluginCall, startTime: Long) {
    try {
        plugin.withStorageTiming(call, "removeItem()", startTime, DeletedWidgetsCoroutine(call, plugin))
    } catch (e: StorageException) {
        // A StorageException message is passed to reject unchanged; any other exception gets a
        // prefix naming the operation.
        call.reject(e.message)
    } catch (e: Exception) {
        call.reject("removeItem unexpected error: ${e.message}")
    }
}

suspend fun setSecureItem(plugin: AppStoragePlugin, call: PluginCall, startTime: Long) {
    try {
        plugin.withStorageTiming(call, "setSecureItem()", startTime, SetSecureItemBlock(call, plugin))
    } catch (e: StorageException) {
        call.reject(e.message)
    } catch (e: Exception) {
        call.reject("setSecureItem unexpected error: ${e.message}")
    }
}
