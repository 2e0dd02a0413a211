/*
 * Holds one widget row with NaN marking absent numbers; stackPositions merges another position
 * into the row, and isEmpty compares against the all-default EMPTY.
 */
package com.velrilio.widgets.lib.domain.model

/**
 * Widget data item
 */
data class WidgetDataItem(
    val id: String = "",
    val epic: String = "",
    val symbol: String = "",
    val name: String = "",
    val time: Long = 0,
    val direction: WidgetPositionDirection = WidgetPositionDirection.NONE,
    val percentageChange: Double = Double.NaN,
    val netChange: Double = Double.NaN,
    val upl: Double = Double.NaN,
    val value: Double = Double.NaN,
    val stack: Boolean = false,
    val status: WidgetMarketStatus = WidgetMarketStatus.UI_NORMAL,
    val profitLevel: Boolean = false,
    val stopLevel: Boolean = false,
    val decimalPlaces: Int = 0,
    val offer: Double = Double.NaN,
    val type: WidgetMarketType = WidgetMarketType.UNKNOWN
) : StableSerializedModel {

    companion object {
        val EMPTY = WidgetDataItem()
    }

    /**
     * Adds the extra size and profit/loss to this row and keeps the later time. For example, value
     * 2.0 plus 3.0 gives 5.0. A NaN starting value stays NaN after the sum.
     */
    fun stackPositions(extraSize: Double, extraPL: Double, time: Long): WidgetDataItem {
        return copy(
            time = maxOf(this.time, time),
            upl = upl + extraPL,
            value = value + extraSize,
            stack = true,
        )
    }

    fun isEmpty() = this == EMPTY

    fun isNotEmpty() = !isEmpty()
}
