/*
 * Pairs an optional type string and title string under the JSON keys of the same names.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class DetailsBean(@SerializedName("type") var type: String? = null,
                       @SerializedName("title") var title: String? = null
)
