/*
 * Serializable analytics value tagged "share" whose type name is its share id. Its equality, hash
 * and text form cover both the id and the metadata, which defaults to an empty map.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("share")
class ShareMessage(
    val shareId: String,
    val metadata: Map<String, String> = emptyMap()
) : AnalyticsValue(MessageType.SHARE) {
    override fun getTypeName() = shareId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareMessage) return false
        if (shareId != other.shareId) return false
        // Map equality compares entries, so messages with the same pairs in different map types
        // are equal.
        if (metadata != other.metadata) return false
        return true
    }

    override fun hashCode(): Int {
        var result = shareId.hashCode()
        result = 31 * result + metadata.hashCode()
        return result
    }

    override fun toString(): String {
        return "Share(id=$shareId, metadata=$metadata)"
    }
}
