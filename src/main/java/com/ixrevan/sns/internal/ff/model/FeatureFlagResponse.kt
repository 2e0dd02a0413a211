/*
 * Serializable flag state; absent fields decode to false or null.
 */
package com.ixrevan.sns.internal.ff.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FeatureFlagResponse(
    val experiment: Boolean = false,
    val enabled: Boolean = false,
    val value: String? = null
)
