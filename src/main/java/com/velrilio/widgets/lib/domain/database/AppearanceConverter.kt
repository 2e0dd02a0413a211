/*
 * Converts each WidgetAppearance variant to a small JSON object and back. Each object is tagged
 * under "type" with the variant's Kotlin simple class name, plus one extra field for the variants
 * that carry data. fromAppearance and toAppearance must agree on these tags and field names.
 * Renaming a variant class changes its tag, so rows written before the rename read back as
 * AppearanceEmpty.
 */
package com.velrilio.widgets.lib.domain.database

import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.db.AppearanceData
import com.velrilio.widgets.lib.domain.model.db.AppearanceEmpty
import com.velrilio.widgets.lib.domain.model.db.AppearanceLogin
import com.velrilio.widgets.lib.domain.model.db.AppearanceMaintenance
import com.velrilio.widgets.lib.domain.model.db.AppearanceWrong
import com.velrilio.widgets.lib.domain.model.db.WidgetAppearance
import org.json.JSONObject

/**
 * Converter used for storing a [WidgetAppearance] in the database
 */
class AppearanceConverter {

    /**
     * Function to store a [WidgetAppearance] as JSON text
     */
    fun fromAppearance(appearance: WidgetAppearance?): String {
        if (appearance == null) {
            // "{}" has no "type" key, so toAppearance's getString throws on it and the value reads
            // back as AppearanceEmpty.
            return "{}"
        }
        val json = JSONObject()
        when (appearance) {
            is AppearanceEmpty -> json.put("type", AppearanceEmpty::class.simpleName)
            is AppearanceData -> {
                json.put("type", AppearanceData::class.simpleName)
                // For example, AppearanceData(false) becomes
                // {"type":"AppearanceData","connection":false}.
                json.put("connection", appearance.connection)
            }
            is AppearanceMaintenance -> json.put("type", AppearanceMaintenance::class.simpleName)
            is AppearanceLogin -> {
                json.put("type", AppearanceLogin::class.simpleName)
                // toAppearance reads this back with WidgetErrorTypes.valueOf, so the stored text
                // must be the enum constant's name.
                json.put("loginType", appearance.loginType)
            }
            is AppearanceWrong -> {
                json.put("type", AppearanceWrong::class.simpleName)
                json.put("wrongType", appearance.wrongType)
            }
        }
        return json.toString()
    }

    /**
     * Function used to read a [WidgetAppearance] stored as JSON in the database.
     *
     * If the JSON or its type can not be parsed an AppearanceEmpty will be returned
     */
    fun toAppearance(input: String?): WidgetAppearance {
        if (input == null) {
            return AppearanceEmpty
        }
        try {
            val json = JSONObject(input)
            val type = json.getString("type")
            when (type) {
                AppearanceEmpty::class.simpleName -> return AppearanceEmpty
                // A missing "connection" field defaults to true.
                AppearanceData::class.simpleName -> return AppearanceData(json.optBoolean("connection", true))
                AppearanceMaintenance::class.simpleName -> return AppearanceMaintenance
                AppearanceLogin::class.simpleName -> {
                    val loginType = try {
                        // A missing or unknown error name falls back to UNKNOWN, keeping the row
                        // as a login appearance rather than dropping it to AppearanceEmpty.
                        WidgetErrorTypes.valueOf(json.getString("loginType"))
                    } catch (e: Exception) {
                        WidgetErrorTypes.UNKNOWN
                    }
                    return AppearanceLogin(loginType)
                }
                AppearanceWrong::class.simpleName -> {
                    val wrongType = try {
                        WidgetErrorTypes.valueOf(json.getString("wrongType"))
                    } catch (e: Exception) {
                        WidgetErrorTypes.UNKNOWN
                    }
                    return AppearanceWrong(wrongType)
                }
            }
        } catch (e: Exception) {
            // use default value
        }
        // Reached on malformed JSON, a missing "type" key, or a type string that matches no
        // variant.
        return AppearanceEmpty
    }
}
