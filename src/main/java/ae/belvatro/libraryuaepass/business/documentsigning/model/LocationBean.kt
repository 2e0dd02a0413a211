package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Page and rectangle are both optional, so a location may carry either, both or neither.
 */
data class LocationBean(@JsonKey("page") var page: PageBean? = null,
                        @JsonKey("rectangle") var rectangle: RectangleBean? = null)
