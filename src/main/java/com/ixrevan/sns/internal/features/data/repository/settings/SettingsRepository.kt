/*
 * Reads locale and country from the SDK config and keeps a SharedPreferences flag recording that
 * write-settings access was refused.
 */
package com.ixrevan.sns.internal.features.data.repository.settings

import android.content.SharedPreferences
import com.ixrevan.sns.internal.core.domain.SettingsDataSource
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig

internal class SettingsRepository(
  private val api: SettingsDataSource,
  private val preferences: SharedPreferences
) {

  /**
   * Each call fetches the config again; a null config or a null locale yields an empty string, and
   * fetchCountry behaves the same for country.
   */
  suspend fun fetchLocale(): String {
    val sdkConfig: SdkConfig? = api.getConfig()
    return sdkConfig?.locale ?: ""
  }

  suspend fun fetchCountry(): String {
    val sdkConfig: SdkConfig? = api.getConfig()
    return sdkConfig?.country ?: ""
  }

  /** The applicant refused to let the SDK change the system settings (screen brightness). */
  fun markWriteSettingsRefused() {
    preferences.edit().putBoolean(KEY_WRITE_SETTINGS_REFUSED, true).apply()
  }

  /**
   * Returns false until markWriteSettingsRefused has run.
   */
  fun isWriteSettingsRefused(): Boolean = preferences.getBoolean(KEY_WRITE_SETTINGS_REFUSED, false)

  private companion object {
    const val KEY_WRITE_SETTINGS_REFUSED = "write_settings_refused"
  }
}
