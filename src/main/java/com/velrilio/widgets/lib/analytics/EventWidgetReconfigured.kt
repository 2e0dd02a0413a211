/*
 * Event reported as WidgetReconfigured, carrying the new configuration values and a widgetStatus
 * string next to the inherited fields.
 */
package com.velrilio.widgets.lib.analytics

class EventWidgetReconfigured(
    sessionEventNum: Long, eventTypeCounter: Long,
    config: TrackingWidgetConfig, widget: TrackingWidgetIds, common: TrackingCapitalCommon, environment: TrackingEnvironment,
    val widgetStatus: String
) :
    IWidgetConfiguredAnalyticsEvent(
        sessionEventNum, eventTypeCounter, EventWidgetReconfiguredIds, config, widget, common, environment
    )
