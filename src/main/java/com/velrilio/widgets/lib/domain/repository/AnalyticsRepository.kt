/*
 * Declares the analytics events for the widget lifecycle: add attempts and outcomes, connections
 * and their errors, removal, opening the configurator, reconfiguring, settings interactions and
 * manual updates. Every track method takes the environment, a session id, a per-session event
 * number and nullable user and device ids. The remaining parameters differ by event. Some events
 * add a TrackingWidgetConfig, and some add the widget's current layout.
 */
package com.velrilio.widgets.lib.domain.repository

import com.velrilio.widgets.lib.analytics.TrackingWidgetConfig
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetLayout
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.tracking.ConfigureElement
import com.velrilio.widgets.lib.domain.model.tracking.TrackingInteractionSource

interface AnalyticsRepository {
    /**
     * Returns a String session id built from the given device id.
     */
    fun genSessionId(deviceId: String): String

    /**
     * Reports an attempt to add a widget. It takes no config, so it can be sent before one exists.
     */
    fun trackWidgetAddAttempt(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?
    )

    /**
     * Reports a widget that was added, together with the config it was added with.
     */
    fun trackWidgetAdded(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig
    )

    /**
     * Reports a widget that was not added. It has the same parameters as trackWidgetAddAttempt.
     */
    fun trackWidgetNotAdded(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?
    )

    fun trackSuccessfulWidgetsConnection(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig
    )

    /**
     * This is the only track method where widgetId and widgetType may be null. The failure is
     * described by errorType, a numeric code and optional free-text extras.
     */
    fun trackWidgetsErrorConnection(
        environment: CapitalEnvironment,
        widgetId: String?,
        widgetType: String?,
        errorType: WidgetErrorTypes,
        extras: String?,
        code: Int,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig
    )

    fun trackWidgetRemoved(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig
    )

    /**
     * The nullable widgetStatus means the configurator can be reported as opened without a known
     * layout.
     */
    fun trackConfiguratorOpened(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig,
        widgetStatus: WidgetLayout?
    )

    fun trackWidgetReconfigured(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig,
        widgetStatus: WidgetLayout?
    )

    /**
     * Reports one configurator change as the pair element and elementValue, plus where it came
     * from. It takes no widget config.
     */
    fun trackWidgetSettingsInteraction(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        element: ConfigureElement,
        elementValue: String,
        source: TrackingInteractionSource,
    )

    /**
     * Reports a click on manual update, with the config and the widget's current layout, if any.
     */
    fun trackManualUpdateClicked(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig,
        widgetStatus: WidgetLayout?
    )
}
