/*
 * Decides whether proactive messaging is idle or active from the configured settings and wait-time
 * data, and publishes the result through a state flow. evaluate exits when neither time-based nor
 * count-based messaging is enabled and otherwise launches a refresh task in one of two modes.
 * applyEventUpdate fetches wait-time data and swaps in a state built by buildState. Two channel
 * pairs carry results and events.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ProactiveStateController(
    val configProvider: ConfigProvider,
    val scope: CoroutineScope,
    val eventSource: EventSource,
) {
    var attempts = 0
    var conversationId: String? = null

    val stateFlow: MutableStateFlow<ProactiveState> = MutableStateFlow<ProactiveState>(ProactiveState.Idle)
    val stateCollector: Zipper<ProactiveState> =
        Zipper(
            stateFlow,
            ControllerSuspendLambda(this, null, 5),
            3,
        )
    val resultsFlow: ChannelRef<AuthenticationErrorData> = ChannelRef.create(0, 7, null)
    val resultsReader: ChannelRefReader<AuthenticationErrorData> = ChannelRefReader(resultsFlow)
    val eventsFlow: ChannelRef<ProactiveEvent> = ChannelRef.create(0, 7, null)
    val eventsReader: ChannelRefReader<ProactiveEvent> = ChannelRefReader(eventsFlow)
    val eventHandler: StateEventHandler<Any?> = StateEventHandler(this, 2)

    /**
     * Mode 0 needs an Active state, a known conversation id and enablement; mode 1 covers
     * everything else.
     */
    fun evaluate() {
        if (!isEnabled()) {
            return
        }
        val id = conversationId
        if (id == null) {
            // Only reads the level; nothing else is done with it.
            LogSettings.level
        }
        // Rechecked here because the configuration could have changed since the first check.
        val enabled = isEnabled()
        val active = stateFlow.value is ProactiveState.Active
        // Task mode 0 runs for an active state with a known conversation, mode 1 otherwise.
        if (active && id != null && enabled) {
            scope.launch(block = ProactiveRefreshTask(this, null, 0))
            return
        }
        scope.launch(block = ProactiveRefreshTask(this, null, 1))
    }

    /**
     * A failed fetch rethrows its error; a success retries compareAndSet until no concurrent
     * writer intervenes, recomputing the state from the current config on each pass.
     */
    suspend fun applyEventUpdate(conversationId: String) {
        when (val result = configProvider.fetchWaitTimeData(conversationId)) {
            is FailureResult -> throw result.error
            is SuccessResult -> {
                var initialValue: ProactiveState
                var candidate: ProactiveState
                do {
                    initialValue = stateFlow.value
                    val waitTimeData = result.value as WaitTimeData
                    candidate =
                        buildState(
                            waitTimeData.condition?.min,
                            waitTimeData.condition?.max,
                            waitTimeData.waitTimeMin,
                            waitTimeData.waitTimeMax,
                        )
                } while (!stateFlow.compareAndSet(initialValue, candidate))
            }
        }
    }

    /**
     * True when at least one of the time-based or count-based flags is on.
     */
    fun isEnabled(): Boolean {
        val d: ProactiveMessageAuthenticationType =
            configProvider
                .getConfig()
                .settings.proactiveMessaging
        return d.timeBasedEnabled || d.countBasedEnabled
    }

    /**
     * Example: time-based on, count-based off, min 5, max 10, wait times null gives Active with a
     * time requirement, duration 5..10, no number requirement, and both counts 1. Missing
     * condition bounds become 0 in the range.
     */
    fun buildState(
        conditionMin: Long?,
        conditionMax: Long?,
        waitTimeMin: Int?,
        waitTimeMax: Int?,
    ): ProactiveState {
        val config =
            configProvider
                .getConfig()
                .settings.proactiveMessaging
        val b = config.countBasedEnabled
        val a = config.timeBasedEnabled
        val conditionsEmpty = conditionMin == null && conditionMax == null
        val waitTimeNull = waitTimeMin == null && waitTimeMax == null
        return when {
            !a && !b -> ProactiveState.Idle
            a && conditionsEmpty && !b -> ProactiveState.Idle
            b && waitTimeNull && !a -> ProactiveState.Idle
            conditionsEmpty && waitTimeNull -> ProactiveState.Idle
            else ->
                ProactiveState.Active(
                    hasTimeBasedRequirement = a && conditionMin != null && conditionMax != null,
                    duration =
                            Range(conditionMin ?: 0, conditionMax ?: 0),
                    hasNumberBasedRequirement = b && waitTimeMin != null && waitTimeMax != null,
                    numberOfEvents = waitTimeMin?.coerceAtLeast(1) ?: 1,
                    waitTimeSeconds = waitTimeMax?.coerceAtLeast(1) ?: 1,
                )
        }
    }
}
