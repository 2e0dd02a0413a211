package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Every field is nullable; callers must handle a pending task missing its id or url.
 */
data class Pending(

    @JsonKey("type")
    val type: String? = null,

    @JsonKey("id")
    val id: String? = null,

    @JsonKey("url")
    val url: String? = null

)
