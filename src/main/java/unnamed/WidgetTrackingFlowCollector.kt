/*
 * Builds one widget analytics event from its constructor values and sends it through the event
 * sender for the given environment type. The variant byte picks the event: zero yields an
 * add-attempt event, any other value a not-added event. Both branches build the same widget ids,
 * user and account details and environment, and each invoke call sends exactly one event.
 */
package unnamed

import com.velrilio.widgets.lib.analytics.AnalyticsEvents
import com.velrilio.widgets.lib.analytics.EventWidgetAddAttempt
import com.velrilio.widgets.lib.analytics.EventWidgetNotAdded
import com.velrilio.widgets.lib.analytics.TrackingCapitalCommon
import com.velrilio.widgets.lib.analytics.TrackingEnvironment
import com.velrilio.widgets.lib.analytics.TrackingWidgetIds

internal class WidgetTrackingFlowCollector(
    val occurredOn: Long,
    val dependencies: WidgetTrackingDependencies,
    val widgetId: String,
    val source: String,
    val userId: String,
    val accountId: Long?,
    val partnerIntegratorUserId: String?,
    val reason: String?,
    val environmentType: EnvironmentType,
    val variant: Byte
) {
    suspend operator fun invoke() {
        val event = run {
            // Only a variant of exactly 0 takes this branch; 1 or -1 both produce the not-added
            // event.
            if (variant == 0.toByte()) {
                // === EventWidgetAddAttempt ===
                val eventName = dependencies.eventIds.idFor(AnalyticsEvents.EventWidgetAddAttempt)
                val widgetIds = TrackingWidgetIds(
                    widgetId = widgetId,
                    source = source
                )
                val capitalCommon = TrackingCapitalCommon(
                    userId = userId,
                    accountId = accountId,
                    partnerIntegratorUserId = partnerIntegratorUserId,
                )
                // The event's environment comes from the dependencies, while the environmentType
                // passed to sendEvent is a separate constructor value.
                val environment: TrackingEnvironment = dependencies.environment
                // The attempt event is always recorded with success false; reason may be null.
                val event = EventWidgetAddAttempt(
                    occurredOn = occurredOn,
                    name = eventName,
                    widget = widgetIds,
                    capital = capitalCommon,
                    environment = environment,
                    success = false,
                    reason = reason,
                )
                event
            } else {
                // === EventWidgetNotAdded ===
                val eventName = dependencies.eventIds.idFor(AnalyticsEvents.EventWidgetNotAdded)
                val widgetIds = TrackingWidgetIds(
                    widgetId = widgetId,
                    source = source
                )
                val capitalCommon = TrackingCapitalCommon(
                    userId = userId,
                    accountId = accountId,
                    partnerIntegratorUserId = partnerIntegratorUserId
                )
                val environment: TrackingEnvironment = dependencies.environment
                // Unlike the attempt event, this one carries no success flag.
                val event = EventWidgetNotAdded(
                    occurredOn = occurredOn,
                    name = eventName,
                    widget = widgetIds,
                    capital = capitalCommon,
                    environment = environment,
                    reason = reason
                )
                event
            }
        }
        // Sending happens only after the event is fully built; an exception from sendEvent
        // propagates to the caller of invoke.
        dependencies.eventSender.sendEvent(environmentType, event)
    }
}
