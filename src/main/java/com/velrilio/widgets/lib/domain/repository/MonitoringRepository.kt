/*
 * Internal logging hooks for widget flows. Credentials setup, updates and configuring each have a
 * start or success call paired with an error or result call. The configuration has only a single
 * call that logs its nullable locale, theme and device id.
 */
package com.velrilio.widgets.lib.domain.repository

import com.velrilio.widgets.lib.domain.model.FetchResults
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType
import com.velrilio.widgets.lib.domain.model.WidgetsList
import com.velrilio.widgets.lib.domain.model.capital.Credentials
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import java.util.Locale

internal interface MonitoringRepository {

    fun logConfigurationSet(locale: String?, theme: String?, deviceId: String?)

    fun logCredentialsSetupSuccess(credentials: Credentials)

    fun logCredentialsSetupError(error: Exception)

    /**
     * Logs the full input of an update run: its type, credentials, widgets, locale and theme.
     */
    fun logUpdateStart(
        updateType: WidgetUpdateType,
        credentials: Credentials,
        widgets: WidgetsList,
        locale: Locale,
        theme: String
    )

    /**
     * Logs a fetch result together with the widgets it was fetched for.
     */
    fun logUpdateResult(result: FetchResults, widgets: WidgetsList)

    fun logConfigureStart(widget: WidgetItem)

    fun logConfigureError(widget: WidgetItem, error: Throwable)
}
