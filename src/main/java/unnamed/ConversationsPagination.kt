/*
 * One serializable page of conversations, together with a `hasMore` flag.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ConversationsPagination(
    val conversations: List<Conversation>,
    val hasMore: Boolean
)
