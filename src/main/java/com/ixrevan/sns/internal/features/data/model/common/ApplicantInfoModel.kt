/*
 * Holds proof-of-address settings as nullable data classes, so a setting the config leaves out
 * stays null rather than taking a default. It also looks up the config's strings by key.
 */
package com.ixrevan.sns.internal.features.data.model.common

/**
 * The proof-of-address settings of a step: whether an identity document counts as one, the
 * document types taken (each with how many months old it may be and its sub-types), whether
 * pages upload one by one, and whether the applicant has confirmed the address already.
 */
internal data class ApplicantInfoModel(
    val poaSettings: PoaSettings? = null,
    val documentTypes: List<PoaDocumentType>? = null,
    val asyncDocUpload: Boolean? = null,
    val isConfirmed: Boolean? = null,
)

internal data class PoaSettings(val poiAsPoa: Boolean? = null)

/**
 * Only type is required; a document type with no validMonths or sub-types keeps them null.
 */
internal data class PoaDocumentType(val type: String, val validMonths: Double? = null, val types: List<String>? = null)

/** A step's proof-of-address settings: the default [model] and one per applicant profile key. */
internal data class PoaStepSettings(val model: ApplicantInfoModel?, val models: Map<String, ApplicantInfoModel>?)

/** The config's text under [key] (a proof-of-address document type's title, label...); null when it has none. */
internal fun getTitle(key: String, strings: Map<String, String>?): String? = strings?.get(key)
