/*
 * On each global layout pass, measures the height of the window's visible display frame. Only when
 * that height changes is the container resized.
 */
package unnamed

import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref.IntRef

// global-layout listener that keeps container height proportional.
class ResizeOnLayoutListener(private val container: ViewGroup?, private val lastHeight: IntRef, private val heightRatio: Double, private val maxWidth: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val rect = Rect()

        container?.rootView?.getWindowVisibleDisplayFrame(rect)

        val visibleHeight = rect.bottom - rect.top

        // The last height lives in the shared IntRef, so passes with an unchanged height do
        // nothing. The new height is recorded even when container is null.
        if (visibleHeight != lastHeight.element) {
            lastHeight.element = visibleHeight

            if (container != null) {
                val layoutParams = container.layoutParams as ViewGroup.LayoutParams
                // Truncates visible height times ratio, so 1000 with 0.6 gives 600.
                layoutParams.height = (visibleHeight.toDouble() * heightRatio).toInt()

                val currentWidth = layoutParams.width

                // A width at or below maxWidth becomes -1, which is MATCH_PARENT. A larger width
                // is capped at maxWidth.
                layoutParams.width = if (currentWidth <= maxWidth) -1 else maxWidth

                container.layoutParams = layoutParams
            }
        }
    }
}
