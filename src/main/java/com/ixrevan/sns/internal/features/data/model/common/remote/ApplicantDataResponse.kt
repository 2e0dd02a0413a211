package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor

/** The applicant data step's config: its fields, the values kept so far and the TIN rule. */
@Serializable
data class ApplicantDataResponse(
    val fields: List<FieldDescriptor> = emptyList(),
    val values: Map<String, String?> = emptyMap(),
    val tinRegex: String? = null,
)
