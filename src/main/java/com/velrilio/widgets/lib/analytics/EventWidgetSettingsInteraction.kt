/*
 * Event reported as WidgetSettingsInteraction, sending the element touched, its value and the
 * source as plain strings without configuration fields.
 */
package com.velrilio.widgets.lib.analytics

class EventWidgetSettingsInteraction(
    sessionEventNum: Long, eventTypeCounter: Long,
    widget: TrackingWidgetIds, common: TrackingCapitalCommon, environment: TrackingEnvironment,
    val element: String, val elementValue: String, val source: String
) :
    IAnalyticsEvent(sessionEventNum, eventTypeCounter, EventWidgetSettingsInteractionIds, widget, common, environment)
