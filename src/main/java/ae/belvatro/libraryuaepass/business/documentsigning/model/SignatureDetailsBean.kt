/*
 * Wraps the JSON "details" array as a nullable DetailsBean list.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class SignatureDetailsBean(

    @SerializedName("details")
    var details: List<DetailsBean>? = null

)
