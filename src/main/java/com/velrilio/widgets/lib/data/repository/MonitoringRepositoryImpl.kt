/*
 * Formats widget lifecycle events, such as updates, configuration and credential setup, into
 * readable text and sends them to the Android debug log. Every public method builds a message and
 * passes it to log, which writes it only when logApiEvents in the configuration is true.
 */
package com.velrilio.widgets.lib.data.repository

import android.util.Log
import com.velrilio.widgets.lib.domain.model.FetchResults
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType
import com.velrilio.widgets.lib.domain.model.WidgetsLibConfig
import com.velrilio.widgets.lib.domain.model.WidgetsList
import com.velrilio.widgets.lib.domain.model.capital.Credentials
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.repository.MonitoringRepository
import java.util.Locale

internal class MonitoringRepositoryImpl(
    private val configuration: WidgetsLibConfig,
) : MonitoringRepository {
    override fun logUpdateStart(
        updateType: WidgetUpdateType,
        credentials: Credentials,
        widgets: WidgetsList,
        locale: Locale,
        theme: String
    ) {
        // Each value is rendered through its toString, one per line, so what appears depends on
        // those types' string forms.
        log(
            "Update type=$updateType" +
                    "\n  credentials=$credentials" +
                    "\n  locale=$locale" +
                    "\n  theme=$theme" +
                    "\n  widgets=$widgets",
        )
    }
    override fun logUpdateResult(result: FetchResults, widgets: WidgetsList) {
        log("UpdateResult = $result\n widgets=$widgets")
    }
    override fun logConfigureStart(widget: WidgetItem) {
        log("ConfigureStart:\n widget=$widget")
    }

    override fun logConfigureError(widget: WidgetItem, error: Throwable) {
        log("ConfigureError: $error\n  widget=$widget")
    }

    override fun logCredentialsSetupSuccess(credentials: Credentials) {
        log("CredentialsSetup credentials=$credentials")
    }
    override fun logCredentialsSetupError(error: Exception) {
        log("Set Credentials error=$error")
    }

    /**
     * Any of the three values may be null and then prints as the text null.
     */
    override fun logConfigurationSet(locale: String?, theme: String?, deviceId: String?) {
        log("ConfigurationSet locale=$locale\ntheme=$theme\ndeviceId=$deviceId")
    }

    private fun log(text: String) {
        if (configuration.logApiEvents) {
            // All messages go under TAG_APP at debug level, prefixed by a constant string.
            Log.d(TAG_APP, "1.4.7  $text")
        }
    }
    companion object {
        const val TAG_API = "WIDGET_API"
        const val TAG_APP = "WIDGET_APP"
        const val TAG_TRACKING = "WIDGET_TRACKING"
    }
}
