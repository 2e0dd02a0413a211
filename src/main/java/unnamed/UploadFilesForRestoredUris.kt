/*
 * Message carrying only a conversation id, with generated equality and copying.
 */
package unnamed

data class UploadFilesForRestoredUris(
    val conversationId: String
) : MessageBase()
