/*
 * Wraps an optional signature_details object so Gson can map it to and from JSON.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class AppearanceBean(@SerializedName("signature_details") var signatureDetails: SignatureDetailsBean? = null)
