/*
 * Animates a pager to targetPage plus a page fraction. It records the target in page history, and
 * for jumps of three or more pages beyond the laid-out range it snaps near the target first. It
 * then turns the remaining distance into pixels clamped to the scroll bounds and runs
 * NodeInvalidator.animate from 0 to that distance, with a frame callback wrapping the scroll
 * actions.
 */
package unnamed

import kotlin.math.roundToInt

suspend fun scrollToPageAnimation(
    scope: ScrollReceiver,
    state: PagerController,
    targetPage: Int,
    pageOffsetFraction: Float,
    animation: AnimationCurve<Float>
) {
    val actions = ActionBlock(scope, state)
    val pagerDefaults = defaultPagerConfig
    val absolute = state.indexForPage(targetPage)
    state.pageHistory.record(absolute)

    val isForward = targetPage > state.currentPage

    // Despite its name, this is the index of the last laid-out page; pageFraction counts pages
    // from currentPage through it, e.g. current 5 and last 7 give 3.
    val firstVisibleItem = state.layoutInfo().pages.last().index
    val pageFraction = firstVisibleItem - state.currentPage + 1

    if (
        isForward && targetPage > firstVisibleItem ||
            !isForward && targetPage < state.currentPage
    ) {
        // Far jumps first snap close to the target so only the last pages are animated.
        if (Math.abs(targetPage - state.currentPage) >= 3) {
            // Forward, the snap lands at targetPage minus pageFraction unless that falls behind
            // currentPage; e.g. current 0, target 10 and pageFraction 3 snap to 7, leaving 3 pages
            // to animate.
            var preJumpPosition = state.currentPage
            if (isForward) {
                val i = targetPage - pageFraction
                if (i >= preJumpPosition) preJumpPosition = i
            } else {
                val i = targetPage + pageFraction
                if (i <= preJumpPosition) preJumpPosition = i
            }
            val pix = state.pageSize()
            val fraction = if (pix == 0f) 0f else 0f / pix
            state.scrollTo(fraction, preJumpPosition, true)
        }
    }

    // The pixel distance is (target minus pageOffsetIndex) pages, minus the current fraction, plus
    // the requested fraction, rounded. With pageSize 100, target 4, index 2 and fraction 0.25 this
    // gives 175, which is then clamped so currentScrollOffset plus the distance stays within
    // minBound..maxBound.
    val offset =
        (((targetPage - state.pageOffsetIndex()) * state.pageSize() -
                            state.pageOffsetFraction() * state.pageSize() +
                            pageOffsetFraction * state.pageSize())
                        .roundToInt())
                .let { targetOffsetToSnappedOffset ->
                    val maxDistance = targetOffsetToSnappedOffset + state.currentScrollOffset
                    MathUtils.coerceIn(maxDistance, state.minBound, state.maxBound)
                        .let { distance -> distance - state.currentScrollOffset }
                }
            .toInt()
    val lastValue = TextPosition()
    val frameCallback = ScrollLambda(lastValue, actions, 24)
    NodeInvalidator.animate(0f, offset.toFloat(), 0f, animation, frameCallback)
}
