package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** One agreement the applicant is asked to accept. */
@Serializable
data class Agreement(
    val id: String? = null,
    val title: String? = null,
    val text: String? = null,
    val acceptedAt: String? = null,
)
