package com.ixrevan.sns.internal.features.data.model.esign

import kotlinx.serialization.Serializable

/** A document to sign: its id, its file name and what the applicant agrees to with it. */
@Serializable
data class ESignDocumentEntry(
    @JvmField val documentId: Int,
    @JvmField val name: String? = null,
    @JvmField val agreements: List<ESignAgreement>? = null,
)

/** One statement the applicant accepts with a document; a [required] one must be accepted to sign. */
@Serializable
data class ESignAgreement(
    @JvmField val id: String,
    @JvmField val required: Boolean = false,
    @JvmField val text: String? = null,
)
