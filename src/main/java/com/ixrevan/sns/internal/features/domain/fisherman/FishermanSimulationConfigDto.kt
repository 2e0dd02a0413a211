/*
 * Optional simulated visitor and request ids decoded from feature-flag JSON.
 */
package com.ixrevan.sns.internal.features.domain.fisherman

import kotlinx.serialization.Serializable

@Serializable
data class FishermanSimulationConfigDto(
    val visitorId: String? = null,
    val requestId: String? = null
)
