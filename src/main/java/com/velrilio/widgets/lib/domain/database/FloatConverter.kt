package com.velrilio.widgets.lib.domain.database

import androidx.room.TypeConverter

/**
 * Converter used for storing a list of floats as
 * comma separated text
 */
class FloatConverter {

    @TypeConverter
    fun fromFloats(chartValues: List<Float>?): String {
        // Null and an empty list both store "", which toFloats reads back as an empty list.
        if (chartValues == null) {
            return ""
        }
        return chartValues.joinToString(separator = ",")
    }

    @TypeConverter
    fun toFloats(data: String?): List<Float> {
        if (data.isNullOrEmpty()) {
            return emptyList()
        }
        // Values like "1.5,2.0" parse to [1.5, 2.0]; a non-numeric entry throws
        // NumberFormatException.
        return data.split(",").map { it.toFloat() }
    }
}
