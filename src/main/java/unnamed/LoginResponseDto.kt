package unnamed

import kotlinx.serialization.Serializable

/**
 * The logged-in app user and its conversations.
 */
@Serializable
data class LoginResponseDto(
    val appUser: AppUserDto,
    val conversations: List<ConversationDto> = emptyList(),
    val sessionToken: String? = null,
)
