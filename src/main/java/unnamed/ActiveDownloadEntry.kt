/*
 * Each notifyClient call builds a fresh payload and sets keep-alive to the opposite of the
 * status's isFinal. It then rejects for FAILED and resolves for every other status.
 */
package unnamed

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import kotlinx.coroutines.Job

/**
 * A running file download and the call that waits for it. Each status is sent to the call as
 * {id, status, message}; the call stays open until a final status, and a failure rejects it.
 */
class ActiveDownloadEntry(
    val fileId: String,
    val call: PluginCall,
    val deferred: Job?,
) {
    fun notifyClient(status: DownloadStatus, message: String?) {
        val data = JSObject()
        data.put("id", fileId)
        data.put("status", status.name)
        if (message != null) data.put("message", message)
        // Set before resolve or reject so that a non-final update leaves the call open for the
        // next one.
        call.setKeepAlive(!status.isFinal)
        if (status == DownloadStatus.FAILED) {
            call.reject(message ?: "Download failed", status.name, data)
        } else {
            call.resolve(data)
        }
    }
}
