package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * A null list and an empty list are distinct states here; check both.
 */
data class SignatureDetailsBean(

    @JsonKey("details")
    var details: List<DetailsBean>? = null

)
