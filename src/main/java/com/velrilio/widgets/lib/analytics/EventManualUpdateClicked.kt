/*
 * Event reported as ManualUpdateClicked, carrying the widget configuration and the widget's status
 * string at the moment of the manual update.
 */
package com.velrilio.widgets.lib.analytics

class EventManualUpdateClicked(
    sessionEventNum: Long, eventTypeCounter: Long,
    config: TrackingWidgetConfig, widget: TrackingWidgetIds, common: TrackingCapitalCommon, environment: TrackingEnvironment,
    val widgetStatus: String
) :
    IWidgetConfiguredAnalyticsEvent(
        sessionEventNum, eventTypeCounter, EventManualUpdateClickedIds, config, widget, common, environment
    )
