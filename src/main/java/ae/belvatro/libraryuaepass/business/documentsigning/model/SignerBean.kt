/*
 * Pairs a signature policy id with a nested ParametersBean, read by Gson from
 * "signature_policy_id" and "parameters".
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class SignerBean(

    @SerializedName("signature_policy_id")
    var signaturePolicyId: String? = null,

    @SerializedName("parameters")
    var parameters: ParametersBean? = null

)
