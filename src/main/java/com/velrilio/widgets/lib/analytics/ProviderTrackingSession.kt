/*
 * Reports a widget's removal from its stored WidgetItem through the inherited analytics use case.
 */
package com.velrilio.widgets.lib.analytics

import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.utils.toTrackingUserId

internal class ProviderTrackingSession : BaseTrackingSession() {
    fun trackWidgetRemoved(widget: WidgetItem) {
        // andIncrement passes the current event number and then advances it, so each call gets its
        // own.
        analyticsUseCase.trackWidgetRemoved(
            widget.env,
            widget.widgetId.toString(),
            widget.widgetType.name.lowercase(),
            sessionId,
            sessionEventNum.andIncrement,
            widget.toTracking(),
            widget.userId.toTrackingUserId(),
            deviceId,
        )
    }
}
