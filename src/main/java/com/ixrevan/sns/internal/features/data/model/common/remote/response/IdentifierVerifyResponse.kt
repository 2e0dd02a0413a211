package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/** A code request's or check's answer; status is one of [Status]'s values. */
@Serializable
data class IdentifierVerifyResponse(
    val requestId: String? = null,
    val codeLength: Int? = null,
    val resendTimeout: Long? = null,
    val status: String? = null,
)
