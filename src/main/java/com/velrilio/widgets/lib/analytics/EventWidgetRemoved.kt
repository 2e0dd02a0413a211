/*
 * Event reported as WidgetRemoved; unlike its siblings, the constructor takes common before
 * widget, so positional callers must keep that order.
 */
package com.velrilio.widgets.lib.analytics

class EventWidgetRemoved(
    sessionEventNum: Long, eventTypeCounter: Long,
    config: TrackingWidgetConfig, common: TrackingCapitalCommon, widget: TrackingWidgetIds, environment: TrackingEnvironment,
) :
    IWidgetConfiguredAnalyticsEvent(
        sessionEventNum, eventTypeCounter, EventWidgetRemovedIds, config, widget, common, environment
    )
