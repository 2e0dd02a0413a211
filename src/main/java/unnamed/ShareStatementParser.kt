/*
 * Reads the share-statement arguments from a call: fileName must be non-empty or require throws,
 * and shareTitle is null when absent.
 */
package unnamed

import com.getcapacitor.PluginCall

/** A downloaded statement file to share, with the share sheet's title. */
class ShareStatementParams(val fileName: String, val shareTitle: String?)

object ShareStatementParser {
    fun parse(call: PluginCall): ShareStatementParams {
        val fileName = call.getString("fileName")
        require(!fileName.isNullOrEmpty()) { "fileName is required" }
        return ShareStatementParams(fileName, call.getString("shareTitle"))
    }
}
