/*
 * Serializable participant record whose unread count and last-read value may be null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantDto(
    val id: String,
    val appUserId: String,
    val unreadCount: Int?,
    val lastRead: Double?,
)
