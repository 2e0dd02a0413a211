package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * skip_server_id is kept as a String; a missing key leaves it null.
 */
data class DocumentAgreementBean(@JsonKey("skip_server_id") var skipServerId: String? = null)
