/*
 * Postback result that carries a web view URL, its size, the conversation id and the source.
 */
package unnamed

data class OpenWebViewMessageReceived(
    val url: String,
    val size: MessageSize,
    val conversationId: String,
    val source: SourceType,
) : PostbackResult()
