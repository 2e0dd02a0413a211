/*
 * Sends one error-widget analytics event built from values captured at construction. The event id
 * comes from the tracker's id lookup for EventErrorWidget. The provider type is sent by its enum
 * name, and the widget id is widened to Long. The event then goes to the tracker's sink on the
 * given dispatch context.
 */
package unnamed

import com.velrilio.widgets.lib.analytics.AnalyticsEvents
import com.velrilio.widgets.lib.analytics.EventErrorWidget
import com.velrilio.widgets.lib.analytics.TrackingCapitalCommon
import com.velrilio.widgets.lib.analytics.TrackingWidgetConfig
import com.velrilio.widgets.lib.analytics.TrackingWidgetIds

class ErrorWidgetTrackingCoroutine(private val tracker: WidgetTrackingDependencies, private val widgetType: WidgetProviderType, private val widgetId: Int, private val label: String, private val customerId: Long?, private val sourceId: String, private val timestamp: Long, private val errorMessage: String, private val widgetConfig: TrackingWidgetConfig, private val dispatchContext: EnvironmentType) {

    suspend fun run() {
        val eventSource = this.tracker.eventIds.idFor(AnalyticsEvents.EventErrorWidget)

        val sourceWidgetProviderType = this.widgetType.name
        val sourceWidgetId = this.widgetId.toLong()

        // Both TrackingWidgetIds values are empty strings. Label, customer id and source id are
        // grouped into TrackingCapitalCommon, and the tracker's environment is attached last.
        val event = EventErrorWidget(this.timestamp, eventSource, sourceWidgetProviderType, this.errorMessage, sourceWidgetId, widgetConfig, TrackingWidgetIds("", ""), TrackingCapitalCommon(this.label, this.customerId, this.sourceId), this.tracker.environment)

        this.tracker.eventSink.trackEvent(this.dispatchContext, event)
    }
}
