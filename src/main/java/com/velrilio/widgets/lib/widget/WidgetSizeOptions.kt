package com.velrilio.widgets.lib.widget

/**
 * @param minWidth  The minimum width a widget will be displayed at.
 * @param maxWidth  The maximum width a widget might be displayed at.
 * @param minHeight  The minimum height a widget will be displayed at.
 * @param maxHeight  The maximum height a widget might be displayed at.
 * @param cellsWidthColumn  The number of cell columns of the widget.
 * @param cellsHeightRow   The number of cell rows of the widget.
 */
data class WidgetSizeOptions(
    private val minWidth: Int,
    private val maxWidth: Int,
    private val minHeight: Int,
    private val maxHeight: Int,
    private val cellsWidthColumn: Int,
    private val cellsHeightRow: Int
) {
    /**
     * A zero or negative cell count on either axis means the cell size is unknown.
     */
    val isCellsAvailable : Boolean get() = cellsWidthColumn > 0 && cellsHeightRow > 0
    /**
     * Width uses the smallest reported size and height the largest, so layout is computed against
     * the narrowest and tallest form.
     */
    val usedWidth : Int get() = minWidth
    val usedHeight : Int get() = maxHeight

    val cellsWidth: Int get() = cellsWidthColumn
    val cellsHeight: Int get() = cellsHeightRow
}
