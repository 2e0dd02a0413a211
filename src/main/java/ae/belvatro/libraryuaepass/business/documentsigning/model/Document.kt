package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * The url may be absent, so callers must handle a null url.
 */
data class Document(@JsonKey("url") val url: String? = null)
