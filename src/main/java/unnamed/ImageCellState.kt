/*
 * Immutable state for one image message cell: remote and local image URIs, caption text, error and
 * pending flags, optional actions, color Ints, layout direction and an optional authorization
 * token.
 */
package unnamed

import android.net.Uri

internal data class ImageCellState(
    val uri: Uri?,
    val localUri: Uri?,
    val imageType: String?,
    val messageText: String?,
    val richTextMessage: String?,
    val isError: Boolean,
    val isPending: Boolean,
    val actions: List<ActionState?>?,
    val textColor: Int,
    val errorTextColor: Int,
    val errorColorOverlay: Int,
    val errorBackgroundColor: Int,
    val backgroundColor: Int,
    val actionColor: Int,
    val actionTextColor: Int,
    val htmlCodeBlockTextColorInt: Int,
    val htmlCodeBlockBackgroundColorInt: Int,
    val errorText: String?,
    val imageCellDirection: ImageCellDirection,
    val authorizationToken: String?
)
