package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Every field defaults to null, so the bean can be built empty and filled in later.
 */
data class AppearanceBean(@JsonKey("signature_details") var signatureDetails: SignatureDetailsBean? = null)
