/*
 * Rejects the plugin call, using a fixed text when the exception carries no message.
 */
package unnamed

import com.getcapacitor.PluginCall

object DownloadCallbackNotifier {
    /** Rejects a call whose options could not be read, with the reason. */
    fun rejectCall(call: PluginCall, e: Exception) {
        call.reject(e.message ?: "Invalid download request", e)
    }
}
