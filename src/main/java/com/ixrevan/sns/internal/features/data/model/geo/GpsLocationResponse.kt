package com.ixrevan.sns.internal.features.data.model.geo

import kotlinx.serialization.Serializable

/**
 * The server's reading of a GPS location: the rules it breaks, the address found there (field to
 * value, blank where unknown), and when it may be sent again.
 */
@Serializable
data class GpsLocationResponse(
    val violations: List<String>? = null,
    val address: Map<String, String?>? = null,
    val timeToResendInSec: Long? = null,
)
