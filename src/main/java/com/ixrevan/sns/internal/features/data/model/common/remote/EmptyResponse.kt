package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** An answer that only tells success: ok is 1. */
@Serializable
data class EmptyResponse(val ok: Int? = null)
