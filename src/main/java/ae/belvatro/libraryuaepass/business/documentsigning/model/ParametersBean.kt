package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Both fields are nullable with null defaults, so either may be absent from the JSON.
 */
class ParametersBean(

    @JsonKey("type")
    var type: String? = null,

    @JsonKey("signature_field")
    var signatureField: SignatureFieldBean? = null

)
