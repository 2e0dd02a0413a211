/*
 * Event reported as WidgetAdded, built from a TrackingWidgetConfig and adding nothing to the
 * inherited identity, environment and configuration fields.
 */
package com.velrilio.widgets.lib.analytics

class EventWidgetAdded(
    sessionEventNum: Long, eventTypeCounter: Long,
    config: TrackingWidgetConfig, widget: TrackingWidgetIds, common: TrackingCapitalCommon, environment: TrackingEnvironment,
) :
    IWidgetConfiguredAnalyticsEvent(
        sessionEventNum, eventTypeCounter, EventWidgetAddedIds, config, widget, common, environment
    )
