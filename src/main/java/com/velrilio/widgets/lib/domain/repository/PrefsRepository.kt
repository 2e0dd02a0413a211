/*
 * Reads the locale, theme, update period, device id and per-event counters without suspending.
 * Both setters suspend. setConfiguration accepts null for each of its three values.
 */
package com.velrilio.widgets.lib.domain.repository

import com.velrilio.widgets.lib.analytics.AnalyticsEvents
import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import java.util.Locale

interface PrefsRepository {

    fun getAppLocale(): Locale

    fun getAppTheme(): WidgetAppTheme

    fun getUpdatePeriod(): WidgetUpdatePeriod

    fun getDeviceId(): String

    suspend fun setUpdatePeriod(period: WidgetUpdatePeriod)

    suspend fun setConfiguration(language: String?, theme: String?, deviceId: String?)

    /**
     * Returns the Long counter kept for one analytics event.
     */
    fun getEventCounter(event: AnalyticsEvents): Long
}
