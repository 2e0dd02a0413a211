package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of createAppUser: the client, and the intent and first conversation to open with it.
 */
@Serializable
data class AppUserRequestDto(
    val client: ClientDto,
    val intent: SwitchDto = SwitchDto.CONVERSATION_START,
    val userId: String? = null,
    val conversation: CreateConversationRequestDto? = null,
)
