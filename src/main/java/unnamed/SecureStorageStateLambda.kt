package unnamed

import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject

import com.velrilio.appstorage.AppStoragePlugin

/**
 * Resolves [call] with the state of the plugin's secure storage and,
 * when present, its error.
 */
internal fun secureStorageStateTask(plugin: AppStoragePlugin, call: PluginCall): suspend () -> Any? = {
    val storageState = plugin.getSecureStorage().getState()

    val data = JSObject()
    data.put("state", storageState.state.value)
    val error = storageState.error
    if (error != null) {
        // The error key is added only when an error exists, so clients must treat it as optional.
        data.put("error", error)
    }

    call.resolve(data)
    null
}
