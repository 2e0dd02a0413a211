/*
 * Forwards widget analytics events to AnalyticsRepository unchanged, one method per event: add
 * attempt, added or not added, configurator opened, reconfigured, removed, settings interaction,
 * manual update, connection success and connection error. Each method takes a shared context
 * (environment, widget id and type, session id and event number, optional user and device ids)
 * plus event data such as the tracking config, layout status, settings element or error details.
 * It also gets a session id for a device from the same repository. No state is held between calls.
 */
package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.analytics.TrackingWidgetConfig
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetLayout
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.tracking.ConfigureElement
import com.velrilio.widgets.lib.domain.model.tracking.TrackingInteractionSource
import com.velrilio.widgets.lib.domain.repository.AnalyticsRepository

/**
 * The methods do not suspend and catch nothing, so each runs on the caller's thread and any
 * exception from the repository reaches the caller.
 */
internal class AnalyticsUseCase(private val analyticsRepository: AnalyticsRepository) {

    /**
     * Whatever the repository builds for deviceId is returned as is, and its type is inferred from
     * the repository.
     */
    fun genSessionId(deviceId: String) = analyticsRepository.genSessionId(deviceId)

    fun trackWidgetAddAttempt(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?
    ) {
        analyticsRepository.trackWidgetAddAttempt(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum,
            userId,
            deviceId
        )
    }

    fun trackConfiguratorOpened(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        config: TrackingWidgetConfig,
        widgetStatus: WidgetLayout?,
        userId: Long?,
        deviceId: String?
    ) {
        // The repository expects userId and deviceId before config and widgetStatus, the reverse
        // of this method's order. The arguments are positional, so keep this mapping in step if
        // either signature changes.
        analyticsRepository.trackConfiguratorOpened(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum,
            userId,
            deviceId,
            config,
            widgetStatus
        )
    }

    fun trackWidgetReconfigured(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        config: TrackingWidgetConfig,
        widgetStatus: WidgetLayout?,
        userId: Long?,
        deviceId: String?
    ) {
        // Same reordering as for the configurator event: the user and device ids go before config
        // and widgetStatus.
        analyticsRepository.trackWidgetReconfigured(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum,
            userId,
            deviceId,
            config,
            widgetStatus
        )
    }

    fun trackWidgetRemoved(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        config: TrackingWidgetConfig,
        userId: Long?,
        deviceId: String?
    ) {
        // Here config comes before the ids in this method's signature but after them in the
        // repository call.
        analyticsRepository.trackWidgetRemoved(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum,
            userId,
            deviceId,
            config
        )
    }

    fun trackWidgetAdded(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        config: TrackingWidgetConfig,
        userId: Long?,
        deviceId: String?
    ) {
        // config is passed last, after the ids, which matches the repository's order rather than
        // this method's parameter order.
        analyticsRepository.trackWidgetAdded(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum,
            userId,
            deviceId,
            config,
        )
    }

    fun trackWidgetNotAdded(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?
    ) {
        analyticsRepository.trackWidgetNotAdded(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum,
            userId,
            deviceId,
        )
    }

    /**
     * elementValue and source have defaults, so callers that leave them out report an empty value
     * with the configurator as the source.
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
        elementValue: String = "",
        source: TrackingInteractionSource = TrackingInteractionSource.CONFIGURATOR,
    ) {
        // The element identifies which settings control was used; the value chosen and where it
        // was touched (configurator or widget) follow it.
        analyticsRepository.trackWidgetSettingsInteraction(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum,
            userId,
            deviceId,
            element,
            elementValue,
            source,
        )
    }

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
    ) {
        // The arguments pass in the same order as declared here, unlike the configurator and
        // reconfigured events.
        analyticsRepository.trackManualUpdateClicked(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum,
            userId,
            deviceId,
            config,
            widgetStatus
        )
    }

    fun trackSuccessfulWidgetsConnection(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig
    ) {
        // Same context and config as the error event but with no failure details, and widget id
        // and type are required here.
        analyticsRepository.trackSuccessfulWidgetsConnection(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum,
            userId,
            deviceId,
            config
        )
    }

    /**
     * widgetId and widgetType are nullable only for this event, so a connection error can be
     * reported without a widget identity. errorType, extras and code describe the failure.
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
    ) {
        analyticsRepository.trackWidgetsErrorConnection(
            environment,
            widgetId,
            widgetType,
            errorType,
            extras,
            code,
            sessionId,
            sessionEventNum,
            userId,
            deviceId,
            config
        )
    }
}
