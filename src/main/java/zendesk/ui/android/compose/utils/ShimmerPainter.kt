/*
 * Paints a diagonal base, highlight, base gradient band across the whole draw area, placed along x
 * by the observable progress value. Callers animate progress, and each change to it redraws the
 * band shifted along x; the band's angle and length are fixed in the companion object.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * A painter that draws a shimmering effect.
 *
 * @property baseColor The base color of the shimmer.
 * @property highlightColor The highlight color of the shimmer.
 */
internal class ShimmerPainter(
    private val baseColor: Color,
    private val highlightColor: Color,
) : Painter() {
    /**
     * Read in onDraw as snapshot state, so changing floatValue triggers a redraw; 0 puts the band
     * start at -gradientWidth and 1 puts it at paintWidth.
     */
    val progress = mutableFloatStateOf(0f)
    override fun DrawScope.onDraw() {
        val shimmerWidth = 4f * size.width
        val skewValue = size.height * skewTangent
        val paintWidth = shimmerWidth + skewValue
        // Example: with width 100 and height 50, paintWidth is about 420.2, so progress 0.5 gives
        // 210.1 - 200 = 10.1.
        val startXOffset = paintWidth * progress.floatValue + (progress.floatValue - 1f) * gradientWidth

        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(
                    baseColor,
                    highlightColor,
                    baseColor,
                ),
                start = Offset(
                    x = startXOffset,
                    y = 0f,
                ),
                end = Offset(
                    x = startXOffset + gradientDx,
                    y = gradientDy,
                ),
            ),
        )
    }

    /**
     * Unspecified lets the painter fill whatever size layout gives it.
     */
    override val intrinsicSize: Size = Size.Unspecified

    private companion object {
        private const val gradientAngle = 22.0
        private const val gradientWidth = 400f
        /**
         * With the 400 length, this angle gives an end vector of about (370.9, 149.8) from the
         * band start.
         */
        private val skewTangent = tan(Math.toRadians(gradientAngle)).toFloat()
        private val dx = cos(Math.toRadians(gradientAngle)).toFloat()
        private val dy = sin(Math.toRadians(gradientAngle)).toFloat()
        private val gradientDx = gradientWidth * dx
        private val gradientDy = gradientWidth * dy
    }
}
