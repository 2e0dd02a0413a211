/*
 * Carries the skip_server_id value as an optional string for Gson mapping.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class DocumentAgreementBean(@SerializedName("skip_server_id") var skipServerId: String? = null)
