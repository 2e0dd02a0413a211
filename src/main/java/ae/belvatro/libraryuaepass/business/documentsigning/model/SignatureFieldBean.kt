/*
 * Names a signature field and nests its location and appearance beans, all nullable and
 * Gson-mapped.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class SignatureFieldBean(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("location")
    var location: LocationBean? = null,

    @SerializedName("appearance")
    var appearance: AppearanceBean? = null

)
