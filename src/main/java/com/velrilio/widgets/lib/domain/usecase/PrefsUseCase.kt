/*
 * Reads and writes the widgets' settings through PrefsRepository and stores nothing in this class.
 * In saveConfiguration, optString gives an empty string for a missing key, and ifEmpty turns that
 * into null, the same as an explicit empty value.
 */
package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.repository.PrefsRepository
import java.util.Locale
import org.json.JSONObject

/**
 * The app's settings as the widgets see them: locale, theme, device id and update period.
 */
internal class PrefsUseCase(val preferences: PrefsRepository) {

    /**
     * A getter, not a stored value: each read goes to the repository again, so a setting saved
     * since the last read is seen at once.
     */
    val appLocale: Locale get() = preferences.getAppLocale()

    val appTheme: WidgetAppTheme get() = preferences.getAppTheme()

    val updatePeriod: WidgetUpdatePeriod get() = preferences.getUpdatePeriod()

    fun locale(): Locale = appLocale

    fun theme(): WidgetAppTheme = appTheme

    suspend fun setUpdatePeriod(period: WidgetUpdatePeriod) = preferences.setUpdatePeriod(period)

    /**
     * Takes the app's `language`, `theme` and `deviceId`; absent keys keep their stored values.
     */
    suspend fun saveConfiguration(configuration: JSONObject) = preferences.setConfiguration(
        configuration.optString("language").ifEmpty { null },
        configuration.optString("theme").ifEmpty { null },
        configuration.optString("deviceId").ifEmpty { null },
    )
}
