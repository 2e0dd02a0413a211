package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** The eKYC settings sent with a step's params. */
@Serializable
data class MrtdEventTypeN(
    val providers: List<String>? = null,
)
