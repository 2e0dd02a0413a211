package unnamed

import java.io.File

/**
 * Opens an attachment from a local file in the given conversation.
 */
internal data class OpenAttachmentFromFile(
    val file: File,
    val conversationId: String
) : AttachmentAction()
