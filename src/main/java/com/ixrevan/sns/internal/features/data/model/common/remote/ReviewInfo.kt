package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** An uploaded document as the server keeps it for review. */
@Serializable
data class ReviewInfo(val id: Int? = null, val idDocType: String? = null)
