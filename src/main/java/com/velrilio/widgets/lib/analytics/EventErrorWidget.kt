/*
 * Error event reported as ErrorWidget; extras and code are nullable, and under Gson's defaults
 * they are left out of the JSON when null.
 */
package com.velrilio.widgets.lib.analytics

class EventErrorWidget(
    sessionEventNum: Long, eventTypeCounter: Long,
    val errorType: String, val extras: String?, val code: Long?,
    config: TrackingWidgetConfig, widget: TrackingWidgetIds, common: TrackingCapitalCommon, environment: TrackingEnvironment,
) : IWidgetConfiguredAnalyticsEvent(
    sessionEventNum, eventTypeCounter, EventErrorWidgetsIds, config, widget, common, environment
)
