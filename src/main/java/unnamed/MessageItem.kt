/*
 * Serializable immutable message payload with a title, actions and size, plus optional
 * description, metadata and media fields.
 */
package unnamed

@Serializable
data class MessageItem(
    val title: String, val description: String?,
    val actions: List<String>, val size: MessageSize,
    val metadata: Map<String, String>?, val mediaUrl: String?, val mediaType: String?
)
