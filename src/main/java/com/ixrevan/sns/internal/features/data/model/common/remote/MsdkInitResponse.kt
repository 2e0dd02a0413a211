package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** msdkInit's answer: which applicant and level this session works on. */
@Serializable
data class MsdkInitResponse(
    val applicantId: String? = null,
    val levelName: String? = null,
    val config: com.ixrevan.sns.internal.features.data.model.common.SdkConfig? = null,
)
