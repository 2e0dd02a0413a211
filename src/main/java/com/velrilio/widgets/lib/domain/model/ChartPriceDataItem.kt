package com.velrilio.widgets.lib.domain.model

/**
 * Represents the price details for a specific time period.
 * Contains open, close, high, and low prices for a given timestamp.
 */
public data class ChartPriceDataItem(
    public val open: Float,
    public val close: Float,
    public val high: Float,
    public val low: Float,
    public val time: Long
) : StableSerializedModel {

    /**
     * Empty companion, left open for extension functions on the type.
     */
    public companion object
}
