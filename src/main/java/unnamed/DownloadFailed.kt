/*
 * Serializable download event tagged download_failed, with a default id and the DOWNLOAD_FAILED
 * event type.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("download_failed")
public data class DownloadFailed(
    override val id: String = "DOWNLOAD_FAILED"
    ) : DownloadEvent(DownloadEventType.DOWNLOAD_FAILED)
