package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** What an eKYC submit sends: the source's entity; an empty one asks where the confirmation stands. */
@Serializable
data class EkycSubmitData(
    val ekycEntity: EkycEntity? = null,
)
