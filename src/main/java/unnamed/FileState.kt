/*
 * Holds a file's name, size, colors and optional background drawable.
 */
package unnamed

data class FileState(
    val fileName: String,
    val fileSize: Long,
    val textColor: Int,
    val iconColor: Int,
    val backgroundColor: Int,
    val backgroundDrawable: Int?
)
