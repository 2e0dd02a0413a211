/*
 * Adds the configuration values to the base event; every one is nullable, so unset settings are
 * omitted from the JSON.
 */
package com.velrilio.widgets.lib.analytics

/**
 * Parameter order matters: IWidgetConfiguredAnalyticsEvent passes these positionally, with
 * parameters last after the environment.
 */
@Suppress("PropertyName")
abstract class IConfiguredAnalyticsEvent(
    sessionEventNum: Long, eventTypeCounter: Long,
    schemaId: AnalyticsEventSchemeId,
    val theme: String?,
    val orderType: String?,
    val updatePeriod: String?,               // The chosen update period
    val accountId: String?,
    val accountType: String?,
    val watchlistId: String?,
    trackingWidgetIds: TrackingWidgetIds, trackingCapitalCommon: TrackingCapitalCommon, trackingEnvironment: TrackingEnvironment,
    val parameters: String?
) : IAnalyticsEvent(sessionEventNum, eventTypeCounter, schemaId, trackingWidgetIds, trackingCapitalCommon, trackingEnvironment)
