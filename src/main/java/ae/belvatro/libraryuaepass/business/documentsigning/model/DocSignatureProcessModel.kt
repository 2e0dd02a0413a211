package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Every field is nullable with a null default, so a partial response still parses; callers must
 * null-check tasks and documents.
 */
data class DocSignatureProcessModel(
    @JsonKey("id")
    val id: String? = null,

    @JsonKey("self")
    val self: String? = null,

    @JsonKey("process_type")
    val processType: String? = null,

    @JsonKey("tasks")
    val tasks: Tasks? = null,

    @JsonKey("documents")
    val documents: List<Document>? = null
)
