/*
 * Gson model of a signature process, with its id, self, process_type, nested tasks and list of
 * documents.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any absent key stays null.
 */
data class DocSignatureProcessModel(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("self")
    val self: String? = null,

    @SerializedName("process_type")
    val processType: String? = null,

    @SerializedName("tasks")
    val tasks: Tasks? = null,

    @SerializedName("documents")
    val documents: List<Document>? = null
)
