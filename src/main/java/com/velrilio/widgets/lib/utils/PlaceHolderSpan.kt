/*
 * A ReplacementSpan: the text keeps its place and width, but its glyphs are never drawn, only the
 * bar.
 */
package com.velrilio.widgets.lib.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws the spanned text as a rounded bar of one colour, the size the text would take: a
 * placeholder shown while the real value is loading.
 */
class PlaceHolderSpan(private val color: Int) : ReplacementSpan() {
    /**
     * The width is the measured text width, truncated; fm is left unchanged, so the line keeps its
     * height.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        paint.measureText(text, start, end).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The Paint is shared with the rest of the text, so its colour is put back after the bar.
        val old = paint.color
        paint.color = color
        val height = bottom - top
        // The corner radius is half the line height, which gives round ends: a line from top 0 to
        // bottom 40 gets radius 20.
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + paint.measureText(text, start, end), bottom.toFloat()), height / 2f, height / 2f, paint)
        paint.color = old
    }
}
