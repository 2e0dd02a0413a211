/*
 * Event reported as WidgetNotAdded, carrying no configuration, only identity fields and the widget
 * sub-type.
 */
package com.velrilio.widgets.lib.analytics

class EventWidgetNotAdded(
    sessionEventNum: Long, eventTypeCounter: Long,
    widget: TrackingWidgetIds, common: TrackingCapitalCommon, environment: TrackingEnvironment,
    val widgetSubType: String
) :
    IAnalyticsEvent(sessionEventNum, eventTypeCounter, EventWidgetNotAddedIds, widget, common, environment)
