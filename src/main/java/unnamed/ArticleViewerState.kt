/*
 * Immutable state for an article viewer: optional article data, display mode, colour ints, back
 * and share button flags, and attachments. Callers may omit the focus border colour (0), feedback
 * banner options (null) and banner visibility (false).
 */
package unnamed

import androidx.annotation.ColorInt

internal data class ArticleViewerState(
    val articleData: ArticleData?,
    val contentState: ArticleDisplayMode,
    @ColorInt val iconColor: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val buttonBackgroundColor: Int,
    @ColorInt val textColor: Int,
    @ColorInt val buttonColor: Int,
    @ColorInt val indicatorColor: Int,
    val showBackButton: Boolean,
    val showShareButton: Boolean,
    val attachmentList: List<AttachmentOutline>,
    @ColorInt val attachmentListTextColor: Int,
    @ColorInt val navigationButtonBackgroundColor: Int,
    @ColorInt val focusedStateBorderColor: Int = 0,
    val feedBackBannerOptions: Any? = null,
    val shouldShowFeedbackBanner: Boolean = false
)
