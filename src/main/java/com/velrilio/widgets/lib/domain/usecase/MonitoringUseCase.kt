/*
 * Every method hands its arguments unchanged to the MonitoringRepository call of the same name and
 * returns that call's result, with no filtering, ordering or state of its own. The methods come in
 * step and outcome groups: configuration set, credentials setup with a success call and an error
 * call, an update start with its result, and a widget configure start with its error.
 */
package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.domain.model.FetchResults
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType
import com.velrilio.widgets.lib.domain.model.WidgetsList
import com.velrilio.widgets.lib.domain.model.capital.Credentials
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.repository.MonitoringRepository
import java.util.Locale

/**
 * Logs the widgets' configuration and update steps through the monitoring repository.
 */
internal class MonitoringUseCase(private val monitoringRepository: MonitoringRepository) {

    fun logConfigurationSet(locale: String, theme: String, deviceId: String) =
        monitoringRepository.logConfigurationSet(locale, theme, deviceId)

    fun logCredentialsSetupSuccess(credentials: Credentials) = monitoringRepository.logCredentialsSetupSuccess(credentials)

    fun logCredentialsSetupError(error: Exception) = monitoringRepository.logCredentialsSetupError(error)

    /**
     * The locale here is a Locale, while logConfigurationSet takes it as a String.
     */
    fun logUpdateStart(type: WidgetUpdateType, credentials: Credentials, widgets: WidgetsList, locale: Locale, theme: String) =
        monitoringRepository.logUpdateStart(type, credentials, widgets, locale, theme)

    fun logUpdateResult(result: FetchResults, widgets: WidgetsList) = monitoringRepository.logUpdateResult(result, widgets)

    fun logConfigureStart(widget: WidgetItem) = monitoringRepository.logConfigureStart(widget)

    fun logConfigureError(widget: WidgetItem, error: Throwable) = monitoringRepository.logConfigureError(widget, error)
}
