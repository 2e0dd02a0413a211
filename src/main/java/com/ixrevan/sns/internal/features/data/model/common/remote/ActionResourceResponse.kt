package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** What the server answers to a resource uploaded for an applicant action. */
@Serializable
data class ActionResourceResponse(
    val id: Int? = null,
    val idDocType: String? = null,
)
