/*
 * Keeps the page number as a nullable string, not an integer.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class PageBean(@SerializedName("number") var number: String? = null)
