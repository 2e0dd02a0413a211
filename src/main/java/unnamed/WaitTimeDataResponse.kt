/*
 * Serializable wrapper whose single field carries a WaitTimeData payload.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class WaitTimeDataResponse(
    val waitTimeData: WaitTimeData,
)
