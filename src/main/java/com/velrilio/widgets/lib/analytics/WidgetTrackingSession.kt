/*
 * Sends widget analytics events through the inherited analyticsUseCase, stamping each one with
 * this session's environment, sessionId and deviceId plus an event number. Every method takes that
 * number from sessionEventNum.getAndIncrement(), so events in one session carry increasing numbers
 * in call order. Widget-level events read the id, type name, user id and config from a WidgetItem,
 * whose config comes from toTracking(). User-level errors send null widget id and type with an
 * empty TrackingWidgetConfig.
 */
package com.velrilio.widgets.lib.analytics

import android.appwidget.AppWidgetManager
import android.os.Bundle
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.errors.NonTerminalException
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetsList
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.model.tracking.ConfigureElement
import com.velrilio.widgets.lib.domain.model.tracking.TrackingInteractionSource
import java.util.Locale
import com.velrilio.widgets.lib.utils.toTrackingUserId

/**
 * The environment given here is passed first in every event sent by this session.
 */
internal class WidgetTrackingSession(
    private val environment: CapitalEnvironment
) : BaseTrackingSession() {

    fun trackSuccessfulWidgetsConnection(
        widget: WidgetItem,
    ) {
        analyticsUseCase.trackSuccessfulWidgetsConnection(environment, widget.widgetId.toString(), widget.widgetType.name, sessionId, sessionEventNum.getAndIncrement(), widget.userId.toTrackingUserId(), deviceId, widget.toTracking())
    }

    fun trackGlobalError(
        userId: String,
        errorType: WidgetErrorTypes,
        message: String?,
    ) {
        // Sends error code 0; of the three error methods, only trackException passes a real code.
        analyticsUseCase.trackWidgetsErrorConnection(environment, null, null, errorType, message, 0, sessionId, sessionEventNum.getAndIncrement(), userId.toTrackingUserId(), deviceId, TrackingWidgetConfig())
    }

    fun trackWidgetError(
        widget: WidgetItem,
        errorType: WidgetErrorTypes,
        message: String?,
    ) {
        analyticsUseCase.trackWidgetsErrorConnection(environment, widget.widgetId.toString(), widget.widgetType.name, errorType, message, 0, sessionId, sessionEventNum.getAndIncrement(), widget.userId.toTrackingUserId(), deviceId, widget.toTracking())
    }

    fun trackException(
        userId: String,
        e: NonTerminalException,
    ) {
        analyticsUseCase.trackWidgetsErrorConnection(environment, null, null, e.errorTypes, e.message, e.code, sessionId, sessionEventNum.getAndIncrement(), userId.toTrackingUserId(), deviceId, TrackingWidgetConfig())
    }

    fun trackManualUpdateClicked(widgets: WidgetsList, params: Bundle) {
        // A Bundle without the extra yields INVALID_APPWIDGET_ID, which is then looked up like any
        // other id.
        val requestedWidgetCode = params.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        val widgetState = widgets.getWidgetById(requestedWidgetCode)?.widget
        // When no widget matches the id, no event is sent and the event counter is not advanced.
        widgetState?.let {
            analyticsUseCase.trackManualUpdateClicked(
                environment,
                widgetState.widgetId.toString(),
                widgetState.widgetType.name,
                sessionId,
                sessionEventNum.getAndIncrement(),
                widgetState.userId.toTrackingUserId(),
                deviceId,
                widgetState.toTracking(),
                widgetState.appearance.layout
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
        analyticsUseCase.trackWidgetSettingsInteraction(
            environment,
            widgetId,
            widgetType,
            sessionId,
            sessionEventNum.getAndIncrement(),
            userId.filter { it.isDigit() }.toLong(),
            deviceId,
            ConfigureElement.valueOf(element.uppercase(Locale.ENGLISH)),
            elementValue,
            TrackingInteractionSource.WIDGET,
        )
    }
}
