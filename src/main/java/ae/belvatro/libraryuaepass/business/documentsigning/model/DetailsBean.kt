package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Both fields are optional; an absent JSON key leaves the property null.
 */
data class DetailsBean(@JsonKey("type") var type: String? = null,
                       @JsonKey("title") var title: String? = null
)
