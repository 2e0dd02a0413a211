/*
 * Keeps the app's locale, theme, device id and widget update period in memory, seeded at
 * construction from SharedPreferences with values from the AndroidRepository as fallback, and
 * writes changes back to the same preferences. The four MutableStateFlow caches are filled in
 * field order during construction, so every readStart helper has run before any getter can be
 * called. Those four getters read only the caches. Setters update the cache first and then queue
 * an asynchronous apply, so a read right after a set already sees the new value. Analytics event
 * counters follow a similar pattern: each is loaded into an AtomicLong on first use and persisted
 * after every increment.
 */
package com.velrilio.widgets.lib.data.repository

import android.content.SharedPreferences
import com.velrilio.widgets.lib.analytics.AnalyticsEvents
import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.repository.AndroidRepository
import com.velrilio.widgets.lib.domain.repository.PrefsRepository
import com.velrilio.widgets.lib.utils.parseInputDeviceId
import com.velrilio.widgets.lib.utils.parseInputLanguage
import com.velrilio.widgets.lib.utils.parseInputTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

/**
 * Repository for managing app's configuration.
 */
class PrefsRepositoryImpl(
    /**
     * Shared preferences where the configuration and some counters will be stored
     */
    private val sharedPreferences: SharedPreferences,
    androidRepository: AndroidRepository,
) : PrefsRepository {

    /**
     * Keys in SharedPreferences; renaming one leaves values saved under the old key unread.
     */
    companion object {
        const val APP_LOCALE = "app_locale"
        const val APP_THEME = "app_theme"
        const val DEVICE_ID = "deviceId"
        const val UPDATE_FREQUENCY = "update_frequency"
    }

    /**
     * Holds one AtomicLong per event, keyed by the enum name. The HashMap itself is only touched
     * inside synchronized(this) in getEventCounter.
     */
    private val cacheCounter = HashMap<String, AtomicLong>()
    private val cacheLocale: MutableStateFlow<Locale> = MutableStateFlow(readStartLocale(androidRepository))
    private val cacheTheme: MutableStateFlow<WidgetAppTheme> = MutableStateFlow(readStartTheme(androidRepository))
    private val cacheDeviceId: MutableStateFlow<String> = MutableStateFlow(readStartDeviceId(androidRepository))
    private val cacheUpdatePeriod: MutableStateFlow<WidgetUpdatePeriod> =
        MutableStateFlow(readStartUpdateFrequency())

    private fun readStartLocale(androidRepository: AndroidRepository): Locale {
        // The system locale is the result whenever nothing is stored or the stored tag fails to
        // parse.
        var locale = androidRepository.getSystemLocale()
        if (sharedPreferences.contains(APP_LOCALE)) {
            val localeString = sharedPreferences.getString(APP_LOCALE, locale.language)
            try {
                locale = Locale.forLanguageTag(localeString!!)
            } catch (e: Exception) {
                // ignore
            }
        }
        return locale
    }

    private fun readStartTheme(androidRepository: AndroidRepository): WidgetAppTheme {
        // System dark mode decides the default. A stored value overrides it only when it contains
        // a recognised word, case-insensitively: "Black" gives DARK and "White" gives LIGHT, while
        // any other string keeps the system theme.
        var theme = if (androidRepository.isThemeDark()) WidgetAppTheme.DARK else WidgetAppTheme.LIGHT
        if (sharedPreferences.contains(APP_THEME)) {
            sharedPreferences.getString(APP_THEME, theme.name)?.also {
                // Dark words are checked first, so a value containing both "dark" and "light"
                // resolves to DARK.
                if (it.contains("dark", true) || it.contains("black", true)) {
                    theme = WidgetAppTheme.DARK
                } else if (it.contains("light", true) || it.contains("white", true)) {
                    theme = WidgetAppTheme.LIGHT
                }
            }
        }
        return theme
    }

    private fun readStartDeviceId(androidRepository: AndroidRepository): String {
        // A saved id takes precedence, and the system id is used only when none was saved. The
        // fallback is not written back here.
        return sharedPreferences.getString(DEVICE_ID, null) ?: androidRepository.getSystemDeviceId()
    }

    private fun readStartUpdateFrequency(): WidgetUpdatePeriod {
        if (sharedPreferences.contains(UPDATE_FREQUENCY)) {
            try {
                // The stored text must match a WidgetUpdatePeriod constant name exactly. For
                // example, "medium" makes valueOf throw, and the catch falls through to MEDIUM.
                sharedPreferences.getString(UPDATE_FREQUENCY, "MEDIUM")?.also { stringValue ->
                    return WidgetUpdatePeriod.valueOf(stringValue)
                }
            } catch (e: Exception) {
                // use default value
            }
        }
        return WidgetUpdatePeriod.MEDIUM
    }

    /**
     * Returns the current count and then advances it. For an event with nothing stored, the first
     * call returns 0 and persists 1, and the next call returns 1 and persists 2. Only the map
     * lookup is synchronized; getAndIncrement is atomic, so concurrent callers each get a distinct
     * value.
     */
    override fun getEventCounter(event: AnalyticsEvents): Long {
        val counter = synchronized(this) {
            var counter = cacheCounter.getOrPut(event.name, {
                AtomicLong(sharedPreferences.getLong(event.name, 0))
            })
            counter
        }
        val result = counter.getAndIncrement()
        // Persisting result + 1 lets the counter resume after the value just returned on the next
        // process start.
        sharedPreferences.edit()
            .putLong(event.name, result + 1)
            .apply()
        return result
    }

    override fun getUpdatePeriod(): WidgetUpdatePeriod = cacheUpdatePeriod.value
    override suspend fun setUpdatePeriod(period: WidgetUpdatePeriod) {
        // The cache is set before the write is queued, so getUpdatePeriod reflects the change
        // immediately.
        cacheUpdatePeriod.update { period }
        sharedPreferences.edit().putString(UPDATE_FREQUENCY, period.name).apply()
    }

    override fun getDeviceId(): String = cacheDeviceId.value
    override fun getAppTheme(): WidgetAppTheme = cacheTheme.value
    override fun getAppLocale(): Locale = cacheLocale.value
    override suspend fun setConfiguration(language: String?, theme: String?, deviceId: String?) {
        // One editor collects every accepted change, so they are all written by the single apply
        // at the end.
        val editor = sharedPreferences.edit()
        // Each argument is handled independently. When a parse helper returns null, that setting
        // keeps its cached and stored value.
        parseInputLanguage(language)?.let { locale ->
            cacheLocale.update { locale }
            editor.putString(APP_LOCALE, locale.toLanguageTag())
        }
        parseInputTheme(theme)?.let { widgetTheme ->
            cacheTheme.update { widgetTheme }
            editor.putString(APP_THEME, widgetTheme.name)
        }
        parseInputDeviceId(deviceId)?.let { widgetDeviceId ->
            cacheDeviceId.update { widgetDeviceId }
            editor.putString(DEVICE_ID, deviceId)
        }
        editor.apply()
    }
}
