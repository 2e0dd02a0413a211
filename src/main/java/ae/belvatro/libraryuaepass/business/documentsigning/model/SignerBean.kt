package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Both fields are mutable and nullable, so a signer can be built incrementally.
 */
data class SignerBean(

    @JsonKey("signature_policy_id")
    var signaturePolicyId: String? = null,

    @JsonKey("parameters")
    var parameters: ParametersBean? = null

)
