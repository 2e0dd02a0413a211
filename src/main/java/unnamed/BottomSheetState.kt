/*
 * Immutable settings for a bottom sheet message; duration defaults to 10000 and the colors may be
 * null.
 */
package unnamed

data class BottomSheetState(
    val messageText: String,
    val actionText: String,
    val duration: Long = 10000L,
    val showBottomSheet: Boolean,
    val backgroundColor: Int?,
    val messageTextColor: Int?,
    val actionTextColor: Int?
)
