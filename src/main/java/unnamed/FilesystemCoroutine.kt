/*
 * Runs one filesystem controller operation chosen by kind and reports its result or error back to
 * the plugin call.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject as PluginData

import com.capacitorjs.plugins.filesystem.FilesystemPlugin

// kind selects which controller operation runs for the call
class FilesystemCoroutine(private val kind: Byte, private val plugin: FilesystemPlugin, private val call: PluginCall) {
    /**
     * Kind 0 deletes, 1 creates a directory and any other value reads metadata; every failure is
     * sent as an error built from the call's method name.
     */
    suspend operator fun invoke(file: FileOptions) {
        when (kind) {
            0.toByte() -> plugin.controller
                .delete(file, ContactRequest(false))
                .onSuccess { call.sendSuccess() }
                .onFailure { call.sendError(createCallError(call.methodName, it)) }

            // On success the returned entries are sent as a files array of their JSON forms.
            1.toByte() -> plugin.controller
                .createDirectory(file)
                .onSuccess { files ->
                    call.sendSuccess(PluginData().also { data -> data.put("files", PluginArray(files.map(FileEntry::toJson))) })
                }
                .onFailure { call.sendError(createCallError(call.methodName, it)) }

            else -> plugin.controller
                .getMetadata(file)
                .onSuccess { call.sendSuccess(it.toJson()) }
                .onFailure { call.sendError(createCallError(call.methodName, it)) }
        }
    }
}
