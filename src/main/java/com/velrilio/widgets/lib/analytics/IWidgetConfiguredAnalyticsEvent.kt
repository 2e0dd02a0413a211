/*
 * Unpacks one TrackingWidgetConfig into the seven configuration values of the parent, so concrete
 * events pass a single config object instead of each setting.
 */
package com.velrilio.widgets.lib.analytics

/**
 * Each config value is forwarded by position, so its order must track the parent constructor's.
 */
@Suppress("PropertyName")
abstract class IWidgetConfiguredAnalyticsEvent(
    sessionEventNum: Long, eventTypeCounter: Long,
    schemaId: AnalyticsEventSchemeId,
    trackingWidgetConfig: TrackingWidgetConfig, trackingWidgetIds: TrackingWidgetIds, trackingCapitalCommon: TrackingCapitalCommon,
    trackingEnvironment: TrackingEnvironment
) : IConfiguredAnalyticsEvent(
    sessionEventNum, eventTypeCounter, schemaId,
    trackingWidgetConfig.theme, trackingWidgetConfig.orderType, trackingWidgetConfig.updatePeriod,
    trackingWidgetConfig.accountId, trackingWidgetConfig.accountType, trackingWidgetConfig.watchlistId,
    trackingWidgetIds, trackingCapitalCommon, trackingEnvironment, trackingWidgetConfig.parameters
)
