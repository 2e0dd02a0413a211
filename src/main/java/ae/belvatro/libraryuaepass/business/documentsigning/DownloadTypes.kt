/*
 * Types that carry a downloaded document and report a download's outcome: DownloadCallback
 * separates an empty URL from success and failure, and ByteResponseHandler receives raw bytes or
 * the IOException.
 */
package ae.belvatro.libraryuaepass.business.documentsigning

import android.content.Context
import java.io.IOException

/** A downloaded document: where it came from and its bytes. */
class UAEPassDownloadItem(val url: String, val bytes: ByteArray)

interface DownloadCallback {
    fun onEmptyUrl()
    fun onResponse(context: Context, item: UAEPassDownloadItem)
    fun onFailure(message: String?)
}

interface ByteResponseHandler {
    fun handleSuccessResponse(bytes: ByteArray?)
    fun handleFailedResponse(e: IOException)
}
