package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * The only field is nullable, so an empty timestamp object is representable.
 */
data class TimestampBean(

    @JsonKey("provider_id")
    var providerId: String? = null

)
