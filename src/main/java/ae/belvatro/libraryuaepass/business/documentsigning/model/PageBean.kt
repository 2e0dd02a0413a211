package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * The page number is held as a String, not an integer, and may be null.
 */
data class PageBean(@JsonKey("number") var number: String? = null)
