package com.velrilio.widgets.lib.analytics

import android.appwidget.AppWidgetManager
import android.os.Bundle
import unnamed.EnvironmentType
import unnamed.ErrorType
import unnamed.TrackingException
import unnamed.TrackingHolder
import unnamed.WidgetItem
import unnamed.toUserId

/**
 * Every event draws the next number from the shared session counter with getAndIncrement, so each
 * call uses up one number even if the send later fails.
 */
internal class WidgetTrackingSession(
    private val environment: EnvironmentType
) : BaseTrackingSession() {

    fun trackSuccessfulWidgetsConnection(
        widget: WidgetItem,
    ) {
        getAnalyticsUseCase().trackWidgetConnection(environment, widget.widgetId.toString(), widget.widgetType.name, getSessionId(), getSessionEventNum().getAndIncrement(), widget.userId.toUserId(), getDeviceId(), widget.toTrackingWidgetConfig())
    }

    fun trackGlobalError(
        userId: String,
        errorType: ErrorType,
        message: String?,
    ) {
        // A global error has no widget, so it sends an empty config and error code 0.
        getAnalyticsUseCase().trackError(environment, errorType, message, 0, getSessionId(), getSessionEventNum().getAndIncrement(), userId.toUserId(), getDeviceId(), TrackingWidgetConfig())
    }

    fun trackWidgetError(
        widget: WidgetItem,
        errorType: ErrorType,
        message: String?,
    ) {
        getAnalyticsUseCase().trackError(environment, errorType, message, 0, getSessionId(), getSessionEventNum().getAndIncrement(), widget.userId.toUserId(), getDeviceId(), TrackingWidgetConfig())
    }

    fun trackException(
        userId: String,
        e: TrackingException,
    ) {
        // The code and message come from the exception itself, not from the caller.
        getAnalyticsUseCase().trackError(environment, e.errorType(), e.message, e.errorCode(), getSessionId(), getSessionEventNum().getAndIncrement(), userId.toUserId(), getDeviceId(), TrackingWidgetConfig())
    }

    /**
     * An intent with no widget id falls back to INVALID_APPWIDGET_ID, which matches no item, so
     * nothing is tracked and no event number is used.
     */
    fun trackManualUpdateClicked(widgets: TrackingHolder, params: Bundle) {
        val requestedWidgetCode = params.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        val widgetState = widgets.items.firstOrNull { it.appWidgetId == requestedWidgetCode }?.state
        widgetState?.let {
            getAnalyticsUseCase().trackWidgetUpdate(
                environment,
                widgetState.widgetId.toString(),
                widgetState.widgetType.name,
                getSessionId(),
                getSessionEventNum().getAndIncrement(),
                widgetState.userId.toUserId(),
                getDeviceId(),
                widgetState.toTrackingWidgetConfig(),
                widgetState.appearance
            )
        }
    }

    fun trackSettingsInteraction(
        userId: String,
        widgetId: String,
        widgetType: String,
        element: String,
        elementValue: String
    ) {
        // The user id keeps its digits only, so "u-42" becomes 42; with no digits at all, toLong
        // throws NumberFormatException.
        getAnalyticsUseCase().trackSettings(
            environment,
            widgetId,
            widgetType,
            getSessionId(),
            getSessionEventNum().getAndIncrement(),
            userId.filter { it.isDigit() }.toLong(),
            getDeviceId(),
            element,
            elementValue,
            "WIDGET".lowercase()
        )
    }
}
