/*
 * Analytics event reported as ConfiguratorOpened, carrying the flattened widget configuration plus
 * a widgetStatus string that Gson writes alongside the inherited fields.
 */
package com.velrilio.widgets.lib.analytics

class EventConfiguratorOpened(
    sessionEventNum: Long, eventTypeCounter: Long,
    config: TrackingWidgetConfig, widget: TrackingWidgetIds, common: TrackingCapitalCommon, environment: TrackingEnvironment,
    val widgetStatus: String
) :
    IWidgetConfiguredAnalyticsEvent(
        sessionEventNum, eventTypeCounter, EventConfiguratorOpenedIds, config, widget, common, environment
    )
