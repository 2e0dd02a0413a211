/*
 * Event reported as WidgetAddAttempt; it skips the configuration layer and sends only identity
 * fields plus the login flag and sub-type.
 */
package com.velrilio.widgets.lib.analytics

class EventWidgetAddAttempt(
    sessionEventNum: Long, eventTypeCounter: Long,
    widget: TrackingWidgetIds, common: TrackingCapitalCommon, environment: TrackingEnvironment,
    val userLoggedIn: Boolean, val widgetSubType: String
) :
    IAnalyticsEvent(sessionEventNum, eventTypeCounter, EventWidgetAddAttemptIds, widget, common, environment)
