package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** The applicant's choice for eKYC: the country, the source checked there and the source's fields. */
@Serializable
data class EkycEntity(
    val country: String? = null,
    val source: String? = null,
    val fields: Map<String, String>? = null,
)
