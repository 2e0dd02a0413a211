/*
 * Turns a plugin call into a public PDF request, registering the call to await the download under
 * the chosen id before returning the request.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.velrilio.filedownloader.CapacitorPluginAndroidUtils
import java.util.UUID

class PublicPdfRequest(val requestId: String, val url: String?)

object PublicPdfRequestParser {
    /**
     * Reads url (required) and requestId (made up when absent). The call then waits for the
     * download's result, which is sent under that requestId.
     */
    fun parse(call: PluginCall): PublicPdfRequest {
        val url = call.getString("url")
        // A null or empty url throws IllegalArgumentException before the call is registered.
        require(!url.isNullOrEmpty()) { "url is required" }
        val requestId = call.getString("requestId") ?: UUID.randomUUID().toString()
        CapacitorPluginAndroidUtils.awaitDownload(requestId, call)
        return PublicPdfRequest(requestId, url)
    }
}
