/*
 * Room type converter that stores a list of WidgetDataItem as a JSON array through Gson and reads
 * it back, treating a null column as an empty list.
 */
package com.velrilio.widgets.lib.domain.database

import androidx.room.TypeConverter
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Converter used for storing a list of [WidgetDataItem] as
 * json text
 */
class DataItemConverter {
    /**
     * Without serializeSpecialFloatingPointValues, Gson throws when an item holds NaN or Infinity
     * instead of writing them.
     */
    private val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

    @TypeConverter
    fun fromDataItemList(positions: List<WidgetDataItem>?): String {
        if (positions == null) {
            return "[]"
        }
        // The TypeToken keeps the generic element type, so reading builds WidgetDataItem objects
        // rather than generic maps.
        val type = object : TypeToken<List<WidgetDataItem>>() {}.type
        return gson.toJson(positions, type)
    }

    @TypeConverter
    fun toDataItemList(json: String?): List<WidgetDataItem> {
        if (json == null) {
            return emptyList()
        }
        val type = object : TypeToken<List<WidgetDataItem>>() {}.type
        return gson.fromJson(json, type)
    }
}
