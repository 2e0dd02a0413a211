/*
 * Serializable conversation snapshot with its participants, messages, status and routing state;
 * only routingStatus has a default value, UNKNOWN, so it alone may be omitted from input.
 */
package unnamed

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class Conversation(
    val id: String,
    val displayName: String?,
    val description: String?,
    val iconUrl: String?,
    val type: ConversationType,
    val isDefault: Boolean,
    val business: List<Business>,
    @Contextual val businessLastRead: Date?,
    val lastUpdatedAt: Double?,
    val myself: Participant?,
    val participants: List<Participant>,
    val messages: List<DeliveryMessage>,
    val hasPrevious: Boolean,
    val status: ConversationStatus,
    val metadata: Map<String, String>?,
    val routingStatus: RoutingStatus = RoutingStatus.UNKNOWN,
    @Contextual val createdAt: Date?,
)
