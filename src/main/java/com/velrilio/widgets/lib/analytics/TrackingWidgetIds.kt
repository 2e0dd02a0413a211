/*
 * Pairs a widget's id with its type name, both as strings.
 */
package com.velrilio.widgets.lib.analytics

data class TrackingWidgetIds(
    val widgetId: String,
    val widgetType: String
)
