/*
 * Maps ISO alpha-3 country codes to country-only locales, and gives a locale's language code.
 */
package com.ixrevan.sns.internal.core.common

import java.util.Locale

/** The device's country locales, by the ISO alpha-3 code the server names countries with. */
object CountryLocales {
    /**
     * Built on the first read of value and kept after that. Countries without an alpha-3 code
     * throw MissingResourceException and are dropped. Example: "DE" becomes the key "DEU".
     */
    @JvmField
    val localesByCode: Lazy<Map<String, Locale>> = lazy {
        Locale.getISOCountries().map { Locale("", it) }.mapNotNull { locale ->
            runCatching { locale.isO3Country to locale }.getOrNull()
        }.toMap()
    }

    /** The language code the server's texts are asked in for [locale]. */
    @JvmStatic
    fun languageCode(locale: Locale): String = locale.language
}
