package com.velrilio.widgets.lib.analytics

import unnamed.WidgetItem
import unnamed.sendWidgetRemoved
import unnamed.userIdToLong

/**
 * Session used when the widget provider reports events outside the configurator.
 */
class ProviderTrackingSession : BaseTrackingSession() {
    fun trackWidgetRemoved(widget: WidgetItem) {
        // Each call takes the current event number and advances it, so events in one session get
        // distinct, rising numbers.
        analyticsUseCase.sendWidgetRemoved(
            widget.env,
            widget.widgetId.toString(),
            widget.widgetType.name.lowercase(),
            sessionId,
            widget.userId.userIdToLong(),
            deviceId,
            sessionEventNum.andIncrement,
            widget.toTrackingWidgetConfig()
        )
    }
}
