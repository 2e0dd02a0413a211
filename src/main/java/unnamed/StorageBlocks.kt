/*
 * Storage steps as suspend blocks for the plugin's timing wrapper. Each reads its arguments from
 * the call, throws StorageException when one is missing, writes through the plugin's storage and
 * then resolves the call with no data.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.velrilio.appstorage.AppStoragePlugin

/** How a stored value stands: healthy, rebuilt after a failure, on a fallback key, or unusable. */
enum class StorageState {
    NORMAL, REINITIALIZED, FALLBACK_TINK, ERROR;

    /**
     * The constant name, e.g. FALLBACK_TINK.
     */
    val value: String get() = name
}

/** A storage failure whose message the web side is told as is. */
class StorageException(message: String?) : Exception(message)

/** One storage operation, run by AppStoragePlugin.withStorageTiming. */
fun interface StorageBlock {
    suspend fun run()
}

/** Keeps the call's value under its key in the secure storage. */
class SetSecureItemBlock(private val call: PluginCall, private val plugin: AppStoragePlugin) : StorageBlock {
    override suspend fun run() {
        val key = call.getString("key")
        // An empty key fails like a missing one, but an empty value is stored.
        if (key.isNullOrEmpty()) throw StorageException("Must provide a key")
        val value = call.getString("value") ?: throw StorageException("Must provide a value")
        plugin.getSecureStorage().put(key, value)
        call.resolve()
    }
}

/** Removes the call's key from the plain storage. */
class DeletedWidgetsCoroutine(private val call: PluginCall, private val plugin: AppStoragePlugin) : StorageBlock {
    override suspend fun run() {
        val key = call.getString("key")
        if (key.isNullOrEmpty()) throw StorageException("Must provide a key")
        // commit finishes writing before the call resolves.
        plugin.getStorage().edit().remove(key).commit()
        call.resolve()
    }
}
