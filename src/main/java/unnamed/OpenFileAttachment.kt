/*
 * A PostbackResult carrying a file and its conversation id.
 */
package unnamed

import java.io.File

data class OpenFileAttachment(val file: File, val conversationId :String): PostbackResult()
