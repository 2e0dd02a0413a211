/*
 * Renders a list of values as a smoothed line chart in a new bitmap, or returns null when fewer
 * than five values are given. Points are scaled into an area inset by the dp_1 dimension and
 * joined by cubic segments. The same segments, closed down to the bottom edge, clip a vertical
 * gradient fill under the stroke, and dots mark both ends.
 */
package com.velrilio.widgets.lib.presentation.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import com.velrilio.widgets.lib.R
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

class ChartDrawer {

  companion object {

    @JvmStatic
    fun buildChartImage(
        context: Context,
        values: List<Float>,
        widthPx: Int,
        heightPx: Int,
        color: Int
    ): Bitmap? {
      // Callers must handle null for short inputs.
      if (values.size < 5) return null

      val mutableBitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
      val dp1 = context.resources.getDimension(R.dimen.dp_1)
      val w = widthPx.toFloat() - dp1 * 2
      val leftMargin = (widthPx.toFloat() - w) / 2
      val rightMargin = leftMargin + w
      val h = heightPx.toFloat() - dp1 * 2
      val topMargin = (heightPx.toFloat() - h) / 2
      val bottomMargin = topMargin + h
      val bgCanvas = Canvas(mutableBitmap)

      // Расчет координат
      val paint = setupPaint(color, Paint.Style.STROKE, dp1)
      val dotPaint = setupPaint(color, Paint.Style.FILL, dp1)
      val path = Path()
      val gradientPath = Path()

      val minVal = values.minOrNull() ?: 0f
      val maxVal = values.maxOrNull() ?: 0f
      // The width is divided by the count, not count minus one, so the last point stops one step
      // short of the right edge: width 100 and five values give x offsets 0, 20, 40, 60, 80.
      val dx = w.toDouble() / values.size
      // When every value is equal, max minus min is zero, so dy is zero and the line lies flat.
      val dy = if (maxVal == minVal) 0.0 else h.toDouble() / (maxVal - minVal)


      // Рисуем кривую
      var fx = 0f
      var fy = 0f
      var oldY = 0f
      var oldX = 0f
      values.forEachIndexed { index, value ->
        val x = (leftMargin + index * dx).toFloat()
        // The axis is flipped so larger values sit higher: the maximum maps to topMargin and the
        // minimum to bottomMargin.
        val y = heightPx - (topMargin + (value - minVal) * dy).toFloat()
        when (index) {
          0 -> {
            fx = x
            fy = y
            path.moveTo(x, y)
            gradientPath.moveTo(x, y)
          }
          else -> {
            // Both control points take the midpoint x and keep the previous and current y, so each
            // segment leaves and enters its points flat.
            val midX = (oldX + x) / 2f
            path.cubicTo(midX, oldY, midX, y, x, y)
            gradientPath.cubicTo(midX, oldY, midX, y, x, y)
          }
        }
        oldX = x
        oldY = y
      }

      // Закрываем путь под линией для заливки
      gradientPath.lineTo(oldX, bottomMargin)
      gradientPath.lineTo(leftMargin, bottomMargin)
      gradientPath.close()

      // Создаем градиент
      val colorTop = Color.argb(
          0.2f.times(255)
              .roundToInt(), Color.red(color), Color.green(color), Color.blue(color)
      )
      val colorBottom =
          Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))
      val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
      gradientPaint.shader = LinearGradient(
          widthPx.toFloat() / 2, topMargin, widthPx.toFloat() / 2, bottomMargin, colorTop, colorBottom,
          Shader.TileMode.REPEAT
      )

      // Рисуем градиент и линию
      bgCanvas.save()
      bgCanvas.clipPath(gradientPath)
      bgCanvas.drawRect(leftMargin, topMargin, rightMargin, bottomMargin, gradientPaint)
      bgCanvas.restore()
      bgCanvas.drawPath(path, paint)

      // Рисуем точки в начале и конце линии
      bgCanvas.drawCircle(fx, fy, dp1 / 2, dotPaint)
      bgCanvas.drawCircle(oldX, oldY, dp1 / 2, dotPaint)

      return mutableBitmap
    }

    private fun setupPaint(color: Int, style: Paint.Style, strokeWidth: Float) =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
          this.color = color
          this.style = style
          this.strokeWidth = strokeWidth
          strokeJoin = Paint.Join.ROUND
          strokeCap = Paint.Cap.ROUND
        }
  }
}
