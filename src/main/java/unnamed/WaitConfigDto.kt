/*
 * Serializable settings for wait-time and queue-position display, whose override and polling
 * interval may be absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class WaitConfigDto(
    val waitTimeEnabled: Boolean,
    val queuePositionEnabled: Boolean,
    val onlyDecreasingQueue: Boolean,
    val waitTimeOverride: Int?,
    val queuePollingInterval: Int?,
)
