package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** What the server answers to an uploaded applicant resource: its id and the metadata it kept. */
@Serializable
data class ResourceResponse(
    val id: Int? = null,
    val idDocType: String? = null,
    val idDocSubType: String? = null,
    val country: String? = null,
    /** Set when the document's chip is to be read. */
    val mrtdSession: MrtdSession? = null,
)
