/*
 * Draws a placeholder icon for a market symbol: a filled circle as large as a square bitmap, with
 * the trimmed symbol written inside a text area of fixed size. Sizes are read once from dimension
 * resources, and paints and the font are rebuilt on each call. A symbol with a non-alphanumeric
 * run is split around that run, and both parts are drawn on two lines, each cut with ".." if it is
 * too wide. Any other symbol goes on one line if it fits, else on two lines split by characters,
 * else on two lines with the bottom line cut. Every two-line path ends in one helper that places
 * both baselines.
 */
package com.velrilio.widgets.lib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.util.SizeF
import com.velrilio.widgets.lib.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class IconsCreator(context: Context) : IIconsCreator {
    private val iconSize = context.getFloatDim(R.dimen.market_icon_size)
    private val txtSize = context.getFloatDim(R.dimen.market_place_holder_text_size)
    /**
     * Width caps every drawn line, and height sets how far apart the two baselines of a two-line
     * label sit.
     */
    private val txtArea = context.getFloatSize(
        R.dimen.market_place_holder_text_area_width,
        R.dimen.market_place_holder_text_area_height,
    )

    override suspend fun getImage(symbol: String): Bitmap {
        // Measuring and drawing run on the default dispatcher rather than on the caller's thread.
        return withContext(Dispatchers.Default) {
            val safeSymbol = symbol.trim()
            // Rounded once and used for both bitmap sides. Halved, it is the circle's center and
            // radius, so an icon size of 47.6 gives a 48 by 48 bitmap with center 24.
            val bitmapSize = iconSize.roundToInt()
            val bitmap = Bitmap.createBitmap(
                bitmapSize,
                bitmapSize,
                Bitmap.Config.ARGB_8888,
            )
            val canvas = Canvas(bitmap)

            val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#404040")
                style = Paint.Style.FILL
            }

            val fontFamily = "Roboto"
            val fontStyle = Typeface.NORMAL
            val fontWeight = 500
            // The weight overload of Typeface.create exists only from Android P, so older devices
            // get the family without the weight.
            val font: Typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(
                    Typeface.create(fontFamily, fontStyle),
                    fontWeight,
                    false,
                )
            } else {
                Typeface.create(fontFamily, fontStyle)
            }
            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#CCFFFFFF")
                style = Paint.Style.FILL
                textSize = txtSize
                typeface = font
            }

            val center = bitmapSize / 2f
            canvas.drawCircle(center, center, center, circlePaint)

            // Non-null only when the trimmed symbol holds a non-alphanumeric character, as in
            // "EUR/USD". That case skips the width checks below.
            val instruments = splitByAnySeparator(safeSymbol)
            when {
                instruments != null -> {
                    drawInTwoLinesBothEllipsize(
                        canvas,
                        instruments,
                        textPaint,
                        txtArea,
                        center,
                    )
                }
                else -> {
                    val textSize = textPaint.measure(safeSymbol)
                    when {
                        textSize.width <= txtArea.width -> {
                            // The baseline goes half the measured height below the center, which
                            // keeps a single line vertically centered.
                            canvas.drawText(
                                safeSymbol,
                                center - textSize.width / 2f,
                                center + textSize.height / 2f,
                                textPaint,
                            )
                        }
                        // trying to break in a balanced way
                        drawInTwoLines(
                            canvas,
                            safeSymbol,
                            textPaint,
                            txtArea,
                            center,
                        ) -> {
                        }
                        else -> {
                            // Reached when no split lets both lines fit, which includes every
                            // symbol shorter than three characters.
                            drawInTwoLinesBottomEllipsize(
                                canvas,
                                safeSymbol,
                                textPaint,
                                txtArea,
                                center,
                            )
                        }
                    }
                }
            }

            return@withContext bitmap
        }
    }

    /**
     * Tries bottom lines from 1 up to length minus 2 characters, so the first accepted split keeps
     * the longest top line whose remainder also fits, and the top line always has at least two
     * characters. For "ABCDEFGH" it tries "ABCDEFG"/"H", then "ABCDEF"/"GH", and so on. Returns
     * false without drawing when no split fits.
     */
    private fun drawInTwoLines(
        canvas: Canvas,
        symbol: String,
        paintText: Paint,
        fTextArea: SizeF,
        radius: Float,
    ): Boolean {
        val endSize = 1..symbol.length - 2
        for (endSize in endSize) { // 1..length - 2
            val endPart = symbol.takeLast(endSize)
            val startPart = symbol.removeSuffix(endPart)
            val startPartSize = paintText.measure(startPart)
            val endPartSize = paintText.measure(endPart)
            if (startPartSize.width <= fTextArea.width &&
                endPartSize.width <= fTextArea.width
            ) {
                drawInTwoLines(
                    canvas,
                    paintText,
                    fTextArea,
                    radius,
                    startPart,
                    startPartSize,
                    endPart,
                    endPartSize,
                )
                return true
            }
        }
        return false
    }

    private fun drawInTwoLinesBottomEllipsize(
        canvas: Canvas,
        symbol: String,
        paintText: Paint,
        fTextArea: SizeF,
        radius: Float,
    ) {
        // symbol is bigger than both lines
        // let's add bottom ellipses
        var safeSymbol1 = symbol
        // Keeps the longest prefix that fits on the top line, and everything after it goes to the
        // bottom line.
        while (paintText.measureText(safeSymbol1) > fTextArea.width) {
            safeSymbol1 = safeSymbol1.dropLast(1)
        }

        var safeSymbol2 = symbol.removePrefix(safeSymbol1)
        // The bottom line is shortened only when it is too wide, and then it is cut until it fits
        // together with the appended "..".
        if (paintText.measureText(safeSymbol2) > fTextArea.width) {
            while ((paintText.measureText("$safeSymbol2..") > fTextArea.width)) {
                safeSymbol2 = safeSymbol2.dropLast(1)
            }
            safeSymbol2 += ".."
        }

        drawInTwoLines(
            canvas,
            paintText,
            fTextArea,
            radius,
            safeSymbol1,
            paintText.measure(safeSymbol1),
            safeSymbol2,
            paintText.measure(safeSymbol2),
        )
    }

    /**
     * Each part is kept whole if it fits; otherwise it is cut one character at a time until it
     * plus ".." fits.
     */
    private fun drawInTwoLinesBothEllipsize(
        canvas: Canvas,
        pair: Pair<String, String>,
        paintText: Paint,
        fTextArea: SizeF,
        radius: Float,
    ) {
        // each part may be wider than its line
        // let's add ellipses to both lines
        var safeSymbol1 = pair.first

        if (paintText.measureText(safeSymbol1) > fTextArea.width) {
            while ((paintText.measureText("$safeSymbol1..") > fTextArea.width)) {
                safeSymbol1 = safeSymbol1.dropLast(1)
            }
            safeSymbol1 += ".."
        }

        var safeSymbol2 = pair.second

        if (paintText.measureText(safeSymbol2) > fTextArea.width) {
            while ((paintText.measureText("$safeSymbol2..") > fTextArea.width)) {
                safeSymbol2 = safeSymbol2.dropLast(1)
            }
            safeSymbol2 += ".."
        }

        drawInTwoLines(
            canvas,
            paintText,
            fTextArea,
            radius,
            safeSymbol1,
            paintText.measure(safeSymbol1),
            safeSymbol2,
            paintText.measure(safeSymbol2),
        )
    }

    /**
     * Each line is centered horizontally on radius by its own width. The top baseline sits at
     * radius minus half the area height plus the top line's height, and the bottom baseline at
     * radius plus half the area height, so the pair spans the text area centered in the circle.
     */
    private fun drawInTwoLines(
        canvas: Canvas,
        paintText: Paint,
        fTextArea: SizeF,
        radius: Float,
        symbol1: String,
        symbol1Size: SizeF,
        symbol2: String,
        symbol2Size: SizeF,
    ) {
        canvas.drawText(
            symbol1,
            radius - symbol1Size.width / 2f,
            radius - fTextArea.height / 2f + symbol1Size.height,
            paintText,
        )

        canvas.drawText(
            symbol2,
            radius - symbol2Size.width / 2f,
            radius + fTextArea.height / 2f,
            paintText,
        )
    }

    /**
     * A fully alphanumeric symbol gives null. Otherwise the text before and after the separator is
     * returned, and the separator span is never drawn. For example, "EUR/USD" gives "EUR" and
     * "USD", "A-B-C" has separator "-B-" and gives "A" and "C", and "/ABC" gives an empty first
     * part and "ABC".
     */
    private fun splitByAnySeparator(symbol: String): Pair<String, String>? {
        val startPart = symbol
            .dropWhile { it.isLetterOrDigit() }

        // everything from the first to the last non-alphanumeric char
        val separator = startPart
            .dropLastWhile { it.isLetterOrDigit() }

        val instruments = if (separator.isNotEmpty()) {
            symbol.split(separator)
        } else {
            null
        }

        return if (instruments != null && instruments.size >= 2) {
            Pair(instruments[0], instruments[1])
        } else {
            null
        }
    }
}
