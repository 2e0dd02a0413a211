package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ConfirmationType
import kotlinx.serialization.Serializable

/** An eKYC source of a country: the step ([field], an idDocSetType) it serves, how it confirms, its fields. */
@Serializable
data class SourceOption(
    val id: String? = null,
    val field: String? = null,
    val confirmationType: ConfirmationType? = null,
    val fields: List<String>? = null,
)
