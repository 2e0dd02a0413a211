/*
 * Draws a filled rectangle below each laid-out child except the last one on screen.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/** A line of [height] and [color] under every row but the last, [marginLeft] and [marginRight] in from the sides. */
class ListSeparatorDecoration(
    private val marginLeft: Float,
    private val marginRight: Float,
    private val height: Float,
    color: Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Counts attached child views, not adapter items. onDraw paints beneath the rows, so the
        // line shows only where a row leaves room below itself.
        for (i in 0 until parent.childCount - 1) {
            val bottom = parent.getChildAt(i).bottom.toFloat()
            // The line spans the list's width inside its padding and the two margins, starting at
            // the child's bottom edge.
            canvas.drawRect(parent.paddingLeft + marginLeft, bottom, parent.width - parent.paddingRight - marginRight, bottom + height, paint)
        }
    }
}
