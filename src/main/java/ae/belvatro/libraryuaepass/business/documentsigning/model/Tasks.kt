package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * A null pending list means the key was absent, unlike an empty list.
 */
data class Tasks(

    @JsonKey("pending")
    val pending: List<Pending>? = null

)
