/*
 * Holds a widget's optional settings as nullable strings; TrackingWidgetConfig() means none are
 * set.
 */
package com.velrilio.widgets.lib.analytics

data class TrackingWidgetConfig(
    val theme: String? = null,
    val updatePeriod: String? = null,
    val orderType: String? = null,
    val accountId: String? = null,
    val accountType: String? = null,
    val watchlistId: String? = null,
    val parameters: String? = null,
)
