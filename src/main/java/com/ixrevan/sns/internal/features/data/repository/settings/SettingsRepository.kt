package com.ixrevan.sns.internal.features.data.repository.settings

import android.content.SharedPreferences
import com.ixrevan.sns.internal.core.domain.SettingsDataSource
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig

internal class SettingsRepository(
  private val api: SettingsDataSource,
  private val preferences: SharedPreferences
) {

  /**
   * An empty string, not null, is returned when the config or its locale is missing.
   */
  suspend fun fetchLocale(): String {
    val sdkConfig: SdkConfig? = api.getConfig()
    return sdkConfig?.locale ?: ""
  }

  /**
   * Like fetchLocale, this requests the config again on each call and returns "" when no country
   * is present.
   */
  suspend fun fetchCountry(): String {
    val sdkConfig: SdkConfig? = api.getConfig()
    return sdkConfig?.country ?: ""
  }
}
