/*
 * Reads a download's options from a Capacitor call into a FileDownloadRequest, failing at once on
 * missing required options.
 */
package unnamed

import com.getcapacitor.PluginCall

/**
 * A file to download from url (with optional headers) and share under fileName.
 */
class FileDownloadRequest(
    val fileId: String,
    val url: String,
    val fileName: String,
    val headers: Map<String, String>,
)

object DownloadRequestParser {
    /** Reads fileId, url, fileName and headers; a missing fileId or url throws IllegalArgumentException. */
    fun parseFileInfo(call: PluginCall): FileDownloadRequest {
        val fileId = call.getString("fileId")
        // An empty string counts as missing, the same as null.
        require(!fileId.isNullOrEmpty()) { "fileId is required" }
        val url = call.getString("url")
        require(!url.isNullOrEmpty()) { "url is required" }
        val headers = mutableMapOf<String, String>()
        call.getObject("headers")?.let { json -> json.keys().forEach { headers[it] = json.getString(it) } }
        // Only a missing fileName falls back to fileId, so fileId "abc" gives "abc"; an empty
        // fileName is kept.
        return FileDownloadRequest(fileId, url, call.getString("fileName") ?: fileId, headers)
    }
}
