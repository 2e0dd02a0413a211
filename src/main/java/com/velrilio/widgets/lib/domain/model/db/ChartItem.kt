/*
 * Holds a chart's float series for an epic until an expiry time.
 */
package com.velrilio.widgets.lib.domain.model.db

data class ChartItem(
    var epic: String,
    var expiry: Long,
    var values: List<Float>)
