/*
 * Suspendable block that builds one widget-settings-interaction analytics event from its
 * constructor values and hands it to trackEvent with the tracking sender. create copies every
 * captured value into a new instance bound to the given continuation, and invoke runs that copy
 * from the start. invokeSuspend runs in two passes: the first builds and sends the event, and if
 * sending suspends, the resumed pass only rethrows a failure carried in the result.
 */
package unnamed

import com.velrilio.widgets.lib.analytics.AnalyticsEvents
import com.velrilio.widgets.lib.analytics.EventWidgetSettingsInteraction
import com.velrilio.widgets.lib.analytics.TrackingCapitalCommon
import com.velrilio.widgets.lib.analytics.TrackingWidgetIds
import kotlin.coroutines.Continuation

class WidgetSettingsInteractionCoroutine(
    val widgetId: Long,
    val trackingDeps: WidgetTrackingDependencies,
    val widgetType: String,
    val widgetName: String,
    val sessionId: String,
    val eventTime: Long?,
    val commonSource: String,
    val detail: String,
    val actionName: String,
    val actionValue: String,
    val environmentType: EnvironmentType,
    continuation: Continuation<*>?,
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Marks that the event was already built and sent, so a resume does not send it again.
     */
    var started: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return WidgetSettingsInteractionCoroutine(
            widgetId, trackingDeps, widgetType, widgetName,
            sessionId, eventTime, commonSource, detail, actionName, actionValue, environmentType, completion
        )
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as WidgetSettingsInteractionCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val started = this.started
        if (started) {
            if (!started) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val deps = trackingDeps
            val event = EventWidgetSettingsInteraction(
                widgetId,
                deps.eventSequence.next(AnalyticsEvents.EventWidgetSettingsInteraction),
                TrackingWidgetIds(widgetType, widgetName),
                TrackingCapitalCommon(sessionId, eventTime, commonSource),
                deps.environment,
                detail, actionName, actionValue,
            )
            // Set before the send, because a suspended send resumes this same object, which must
            // then take the resume branch.
            this.started = true
            // If the send suspends, the marker is passed up to the caller; otherwise the block
            // finishes with Unit at once.
            if (BiometricPromptHelper.trackEvent(deps.sender, environmentType, event, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
