/*
 * Turn optional raw input strings into a Locale, a theme or a device id, returning null for
 * anything unusable.
 */
package com.velrilio.widgets.lib.utils

import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import java.util.Locale

/**
 * Splits on "-": "en" gives a language only, "en-US" adds the country, and a third part becomes
 * the variant. Four or more parts, or any exception, give null.
 */
fun parseInputLanguage(language: String?): Locale? {
    return if (language != null) {
        try {
            val localeParts = language.split("-")
            when (localeParts.size) {
                1 -> Locale(localeParts[0])
                2 -> Locale(localeParts[0], localeParts[1])
                3 -> Locale(localeParts[0], localeParts[1], localeParts[2])
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
}

fun parseInputTheme(theme: String?): WidgetAppTheme? {
    return when {
        theme.isNullOrEmpty() -> null
        // Matching ignores case and dark is tested first, so "dark-light" gives DARK.
        theme.contains("dark", true) || theme.contains("black", true) -> {
            WidgetAppTheme.DARK
        }
        theme.contains("light", true) || theme.contains("white", true) -> {
            WidgetAppTheme.LIGHT
        }
        else -> {
            null
        }
    }
}

fun parseInputDeviceId(deviceId: String?): String? {
    // Blank strings also become null.
    return deviceId?.ifEmpty { null }?.ifBlank { null }
}
