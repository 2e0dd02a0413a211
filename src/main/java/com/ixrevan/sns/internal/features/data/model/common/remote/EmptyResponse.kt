package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** An answer that only tells success: ok is 1; a call that reports where it stands gives status 1, or its description and code. */
@Serializable
data class EmptyResponse(val ok: Int? = null, val status: Int? = null, val description: String? = null, val code: Int? = null)
