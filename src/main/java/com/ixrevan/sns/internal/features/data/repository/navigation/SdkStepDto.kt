package com.ixrevan.sns.internal.features.data.repository.navigation

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ESignClickListener
import unnamed.Serializable

/**
 * stepType is the only required field, so deserialization fails when it is absent.
 */
@Serializable
internal data class SdkStepDto(
    val stepType: String,
    val idDocSetType: String? = null,
    val restriction: ESignClickListener? = null,
    val idDocSet: IdDocSetDto? = null,
)
