package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Name, location and appearance all default to null and may be omitted independently.
 */
data class SignatureFieldBean(

    @JsonKey("name")
    var name: String? = null,

    @JsonKey("location")
    var location: LocationBean? = null,

    @JsonKey("appearance")
    var appearance: AppearanceBean? = null

)
