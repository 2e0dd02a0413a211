package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/** Why the applicant may not go on: code names the restriction ("vpn", "country"...). */
@Serializable
data class RestrictionResponse(
    val code: String? = null,
    val isBlocked: Boolean? = null,
)

/** The restriction that comes with a restrictedAccess step. */
@Serializable
data class ResponseRestrictionDto(
    val code: String? = null,
    val isBlocked: Boolean? = null,
)
