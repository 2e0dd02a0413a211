package com.ixrevan.sns.core.data.model

import kotlinx.serialization.Serializable

/** Sent with msdkInit: what the host set up for this session. */
@Serializable
data class SNSInitConfig(
    val email: String? = null,
    val phone: String? = null,
    val strings: Map<String, String>? = null,
)
