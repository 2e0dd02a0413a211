/*
 * Holds an optional document agreement, read by Gson from the JSON key "document_agreement".
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class ViewsBean(
    @SerializedName("document_agreement")
    var documentAgreement: DocumentAgreementBean? = null
)
