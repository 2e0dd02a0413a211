/*
 * Gson writes an AnalyticsEventSchemeId through this serializer. The environment is fixed when the
 * serializer is made, so a Gson set up with it writes every event's id for that one environment.
 */
package com.velrilio.widgets.lib.utils

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.velrilio.widgets.lib.analytics.AnalyticsEventSchemeId
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import java.lang.reflect.Type

/**
 * Writes an event's schema id as the one number of the environment it is sent to; an environment
 * without an id (EMPTY) writes null.
 */
class AnalyticsEventSchemeIdSerializer(private val environment: CapitalEnvironment) : JsonSerializer<AnalyticsEventSchemeId> {
    /**
     * Only the ids map and the environment matter; typeOfSrc and context are unused.
     */
    override fun serialize(src: AnalyticsEventSchemeId, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src.ids[environment]?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
}
