package unnamed

import kotlinx.serialization.Serializable

/**
 * An app user with its conversations; sessionToken is given only when the user is created.
 */
@Serializable
data class AppUserResponseDto(
    val appUser: AppUserDto,
    val conversations: List<ConversationDto> = emptyList(),
    val sessionToken: String? = null,
)
