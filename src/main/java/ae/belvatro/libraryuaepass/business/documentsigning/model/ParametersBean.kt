/*
 * Gson maps the JSON keys "type" and "signature_field" onto these nullable, mutable properties.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

class ParametersBean(

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("signature_field")
    var signatureField: SignatureFieldBean? = null

)
