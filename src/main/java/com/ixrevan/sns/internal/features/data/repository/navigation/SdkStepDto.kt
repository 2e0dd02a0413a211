/*
 * One server navigation step; stepType has no default, so decoding fails without it, while other
 * fields default to null.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ResponseRestrictionDto
import kotlinx.serialization.Serializable

@Serializable
internal data class SdkStepDto(
    val stepType: String,
    val idDocSetType: String? = null,
    val restriction: ResponseRestrictionDto? = null,
    val idDocSet: IdDocSetDto? = null,
)
