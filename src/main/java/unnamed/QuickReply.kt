/*
 * Chat item holding an id and a mutable list of untyped replies.
 */
package unnamed

data class QuickReply(
    val id: String,
    val replies: ArrayList<Any>
) : ChatItem()
