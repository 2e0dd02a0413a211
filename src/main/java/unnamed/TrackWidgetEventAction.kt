/*
 * Builds one widget analytics event and emits it to the given sink, picking the event kind from
 * the variant byte. Each kind gets the same payload: the constructor's timestamp, a second
 * timestamp looked up for that event kind, the tracking config, widget ids, client, user and
 * session ids, the environment from the dependencies, and a device id read at emit time. All
 * inputs are fixed in the constructor, so each call to execute sends one more event.
 */
package unnamed

import com.velrilio.widgets.lib.analytics.AnalyticsEvents
import com.velrilio.widgets.lib.analytics.EventConfiguratorOpened
import com.velrilio.widgets.lib.analytics.EventManualUpdateClicked
import com.velrilio.widgets.lib.analytics.EventWidgetReconfigured
import com.velrilio.widgets.lib.analytics.TrackingCapitalCommon
import com.velrilio.widgets.lib.analytics.TrackingWidgetConfig
import com.velrilio.widgets.lib.analytics.TrackingWidgetIds

class TrackWidgetEventAction(
    private val dependencies: WidgetTrackingDependencies, private val widgetId: String, private val widgetCode: String,
    private val clientId: String, private val userId: Long?, private val sessionId: String,
    private val deviceIdProvider: AppearanceType, private val timestamp: Long, private val config: TrackingWidgetConfig,
    private val sink: EnvironmentType, private val variant: Byte
)
{
    suspend fun execute()
    {
        val provider = dependencies.sender
        // Variant 0 emits configurator-opened and 1 emits manual-update-clicked; any other value,
        // including negative bytes, falls through to widget-reconfigured.
        when (variant)
        {
            0.toByte() ->
            {
                // This timestamp comes from the provider for each event kind and is separate from
                // the constructor's timestamp.
                val ts = dependencies.timestampProvider.timestampOf(AnalyticsEvents.EventConfiguratorOpened)
                provider.emit(
                    sink, EventConfiguratorOpened(
                        timestamp, ts, config, TrackingWidgetIds(widgetId, widgetCode),
                        TrackingCapitalCommon(clientId, userId, sessionId),
                        dependencies.environment, deviceIdProvider.deviceId()
                    )
                        )
            }

            1.toByte() ->
            {
                val ts = dependencies.timestampProvider.timestampOf(AnalyticsEvents.EventManualUpdateClicked)
                provider.emit(
                    sink, EventManualUpdateClicked(
                        timestamp, ts, config, TrackingWidgetIds(widgetId, widgetCode),
                        TrackingCapitalCommon(clientId, userId, sessionId),
                        dependencies.environment, deviceIdProvider.deviceId()
                    )
                        )
            }

            else ->
            {
                // Default branch, so an unexpected variant still reports a reconfiguration rather
                // than nothing.
                val ts = dependencies.timestampProvider.timestampOf(AnalyticsEvents.EventWidgetReconfigured)
                provider.emit(
                    sink, EventWidgetReconfigured(
                        timestamp, ts, config, TrackingWidgetIds(widgetId, widgetCode),
                        TrackingCapitalCommon(clientId, userId, sessionId),
                        dependencies.environment, deviceIdProvider.deviceId()
                    )
                        )
            }
        }
    }
}
