/*
 * Converts WidgetConfig to and from JSON with one Gson instance held in the companion; the
 * instance method only delegates to it.
 */
package unnamed

import com.google.gson.Gson
import com.velrilio.widgets.lib.domain.model.WidgetConfig

/**
 * Writes a widget's configuration as JSON (the widget_entity config column, and the tracking
 * parameters) and reads it back; unset settings are left out.
 */
class ConfigJsonMapper {

    fun toTrackingParameters(config: WidgetConfig): String = toJson(config)

    companion object {
        private val gson = Gson()

        @JvmStatic
        fun toJson(config: WidgetConfig): String = gson.toJson(config)

        /** A missing or blank column reads as the configuration with nothing set. */
        @JvmStatic
        fun parseConfig(json: String?): WidgetConfig =
            if (json.isNullOrBlank()) WidgetConfig() else gson.fromJson(json, WidgetConfig::class.java) ?: WidgetConfig()
    }
}
