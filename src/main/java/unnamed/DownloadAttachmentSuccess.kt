/*
 * Carries a downloaded attachment's file and name with its message and conversation ids.
 */
package unnamed

import java.io.File

data class DownloadAttachmentSuccess internal constructor(
    val file: File,
    val fileName: String,
    val messageId: String,
    val conversationId: String,
) : MessageBase()
