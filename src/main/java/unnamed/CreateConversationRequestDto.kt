/*
 * Serializable request body for creating a conversation; type, intent and client are required, and
 * every other field defaults to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CreateConversationRequestDto(
    val type: ConversationTypeDto,
    val intent: SwitchDto,
    val client: ClientDto,
    val signedCampaignData: String? = null,
    val messages: List<MessageDto>? = null,
    val postback: PostbackDto? = null,
    val metadata: Map<String, String>? = null
)
