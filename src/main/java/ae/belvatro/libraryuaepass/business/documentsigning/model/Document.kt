/*
 * Holds one document URL under the JSON key url, or null if none is given.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class Document(@SerializedName("url") val url: String? = null)
