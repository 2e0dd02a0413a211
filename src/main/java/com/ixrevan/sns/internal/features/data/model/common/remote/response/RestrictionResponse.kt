package com.ixrevan.sns.internal.features.data.model.common.remote.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Why the applicant may not go on: code names the restriction ("vpn", "country"...). */
@Serializable
@Parcelize
data class RestrictionResponse(
    val code: String? = null,
    val isBlocked: Boolean? = null,
) : Parcelable

/** The restriction that comes with a restrictedAccess step. */
@Serializable
data class ResponseRestrictionDto(
    val code: String? = null,
    val isBlocked: Boolean? = null,
)
