/*
 * ThemeMode pairs each theme with a status and message, and toJson packs them for the plugin's
 * mode-change notifications.
 */
package com.velrilio.themedetection

import com.getcapacitor.JSObject

enum class ThemeMode(val status: String, val message: String) {
    LIGHT_MODE("lightMode", "Light mode is enabled"),
    DARK_MODE("darkMode", "Dark mode is enabled");

    fun toJson(): JSObject {
        val json = JSObject()
        json.put("status", status)
        json.put("message", message)
        return json
    }
}
