/*
 * Holds what an article view draws: optional article data, display mode, attachments and their
 * colors, with the focus border color defaulting to 0.
 */
package unnamed

data class ArticleContentState(
    val articleData: ArticleData?,
    val textColor: Int,
    val backgroundColor: Int,
    val indicatorColor: Int,
    val status: ArticleDisplayMode,
    val attachmentList: List<Attachment>,
    val attachmentListTextColor: Int,
    val navigationButtonBackgroundColor: Int,
    val focusedStateBorderColor: Int = 0
)
