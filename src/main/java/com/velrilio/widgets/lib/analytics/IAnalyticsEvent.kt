/*
 * Base of every analytics event: the constructor flattens identity, session and environment
 * holders into plain properties, and toJsonStr serializes the object with Gson. Gson reflects over
 * the runtime subclass, so subclass vals join the same JSON, while the holder parameters
 * themselves are not stored and never written.
 */
package com.velrilio.widgets.lib.analytics

import com.velrilio.widgets.lib.utils.AnalyticsEventSchemeIdSerializer
import com.google.gson.reflect.TypeToken
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.google.gson.GsonBuilder

@Suppress("PropertyName")
abstract class IAnalyticsEvent(
    val sessionEventNum: Long, val eventTypeCounter: Long?, private val schemaId: AnalyticsEventSchemeId,
    trackingWidgetIds: TrackingWidgetIds, trackingCapitalCommon: TrackingCapitalCommon, trackingEnvironment: TrackingEnvironment
) {
    /**
     * The class name less its leading "Event": EventWidgetAdded is reported as WidgetAdded.
     */
    val eventName: String = javaClass.simpleName.removePrefix("Event")
    /**
     * Taken when the object is built, in epoch milliseconds, not when the JSON is sent.
     */
    val timestamp: Long = System.currentTimeMillis()
    /**
     * Gson skips null fields by default, so a missing userId or deviceId is simply absent from the
     * output.
     */
    val userId: Long? = trackingCapitalCommon.userId
    val deviceId: String? = trackingCapitalCommon.deviceId
    val sessionId: String = trackingCapitalCommon.sessionId
    val widgetId: String = trackingWidgetIds.widgetId
    val widgetType: String = trackingWidgetIds.widgetType
    val platform: String = trackingEnvironment.platform
    val os: String = trackingEnvironment.os
    val device: String = trackingEnvironment.device
    val version: String = trackingEnvironment.version

    // The schema id is written by a serializer that depends on the environment.
    fun toJsonStr(environment: CapitalEnvironment): String {
        val builder = GsonBuilder()
        val type = object : TypeToken<AnalyticsEventSchemeId>() {}.type
        builder.registerTypeAdapter(type, AnalyticsEventSchemeIdSerializer(environment))
        return builder.create().toJson(this)
    }
}
