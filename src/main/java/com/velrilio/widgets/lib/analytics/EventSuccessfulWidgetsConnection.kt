/*
 * Event reported as SuccessfulWidgetsConnection, with no fields beyond the identity, environment
 * and configuration values it inherits.
 */
package com.velrilio.widgets.lib.analytics

class EventSuccessfulWidgetsConnection(
    sessionEventNum: Long, eventTypeCounter: Long,
    config: TrackingWidgetConfig, widget: TrackingWidgetIds, common: TrackingCapitalCommon, environment: TrackingEnvironment,
) :
    IWidgetConfiguredAnalyticsEvent(
        sessionEventNum, eventTypeCounter, EventSuccessfulWidgetsConnectionIds, config, widget, common, environment
    )
