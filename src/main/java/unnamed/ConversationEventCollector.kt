/*
 * Turns values from several flows into view-model changes, and mode selects which flow a given
 * instance serves. Depending on mode, a value is a referral event, a connection state, a
 * conversation state, a URL list, a typing event, an agent event or a connection error. State
 * updates use compare-and-set loops on the view model's state holders, so a concurrent writer is
 * never overwritten. Analytics events are dispatched through the view model's tracker, each with a
 * random id and the current time.
 */
package unnamed

import java.util.Date
import java.util.Objects

class ConversationEventCollector(
    val viewModel: ConversationViewModel,
    val mode: Byte,
) : Emitter {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0.toByte() -> {
                val event = value as ReferralEvent?
                val notificationId = viewModel.notificationId
                // A null event goes to Unreachable.noWhenBranch, and the branch then returns
                // without touching the view model.
                if (event == null) {
                    Unreachable.noWhenBranch()
                    return
                }

                // Referral data is recorded only when a notification id exists and has not been
                // sent yet, so repeated events act at most once.
                if (notificationId == null || viewModel.hasSentProactiveReferralData) return

                viewModel.hasSentProactiveReferralData = true
                // The flag is also written to the saved state handle under
                // HAS_SENT_PROACTIVE_REFERRAL_DATA, so a restored view model keeps it.
                viewModel.savedStateHandle.store(true, "HAS_SENT_PROACTIVE_REFERRAL_DATA")

                val params = viewModel.conversationUseCase.params as ProactiveParams
                params.proactiveNotificationId = notificationId
                // The flag was false on entry, so the referral info carries the notification id.
                params.hasSendReferralInfo = notificationId
            }

            1.toByte() -> {
                val connectionState = value as ConnectionState
                Objects.toString(connectionState)
                val logLevel = LogConfig.level
                val state = viewModel.state
                var current: Any?
                do {
                    current = state.value
                } while (!state.compareAndSet(current, (current as ConversationState).copy(connectionState = connectionState)))
                val loadState = (viewModel.uiState.flow.value as ConversationState).loadState
                // LOADING and FAILED both count as in progress here, so either one blocks a new
                // load.
                val isSyncInProgress =
                    loadState == LoadState.LOADING || loadState == LoadState.FAILED
                // A load is started only on CONNECTED_REALTIME. For example, CONNECTED_REALTIME
                // with loadState LOADING does nothing.
                if (connectionState == ConnectionState.CONNECTED_REALTIME && !isSyncInProgress) {
                    val loadJob = viewModel.loadJob
                    // A new job is launched only when there is none or the previous one is done,
                    // so at most one load job runs at a time.
                    if (loadJob == null || loadJob.isDone()) {
                        viewModel.loadJob =
                            CoroutineLauncher.launch(
                                FrameworkHelpers.scopeOf(viewModel),
                                null,
                                null,
                                SuspendTask(viewModel, null, 3.toByte()),
                                3,
                            )
                    }
                }
            }

            2.toByte() -> {
                val conversationState = value as ConversationState
                val eventsState = viewModel.eventsState
                var current: Any?
                var events: List<MessageEventInfo>
                // Rebuilds the whole event list from the conversation's messages and swaps it in
                // by compare-and-set, retrying if another writer changed eventsState in between.
                do {
                    current = eventsState.value
                    val messagesList = conversationState.conversation?.messages
                    events =
                        if (messagesList != null) {
                            messagesList.map {
                                MessageEventInfo(
                                    it.id,
                                    if (it.author.type == ParticipantType.BUSINESS) {
                                        AuthorType.BUSINESS
                                    } else {
                                        AuthorType.USER
                                    },
                                    DateHelpers.toEpochMillis(it.sentAt()),
                                )
                            }
                        } else {
                            emptyList()
                        }
                } while (!eventsState.compareAndSet(current, events))
            }

            3.toByte() -> {
                val urls = value as List<String>

                val tracker = viewModel.analyticsTracker
                val conversationId = (viewModel.uiState.flow.value as ConversationState).conversation?.id
                // The links event is dispatched only when the current UI state has a conversation
                // id; otherwise the URL list is dropped.
                if (conversationId != null) {
                    tracker.dispatch.invoke(
                        ConversationLinksEvent(
                            StringHelpers.randomId(),
                            conversationId,
                            DateHelpers.toEpochMillis(Date()),
                            urls,
                        ),
                    )
                }
            }

            4.toByte() -> {
                val typingEvent = value as TypingEvent
                // Each typing event becomes a start or stop TypingAction for the same conversation
                // id, which handleAction then processes.
                val action =
                    when (typingEvent) {
                        is TypingStart -> TypingAction(TypingSignal.TYPING_START, typingEvent.conversationId)
                        is TypingStop -> TypingAction(TypingSignal.TYPING_STOP, typingEvent.conversationId)
                    }
                viewModel.handleAction(action)
            }

            5.toByte() -> {
                val connectEvent = value as AgentEvent
                return handleEvent(connectEvent)
            }

            else -> {
                val conversationError = value as ConnectionError
                val state = viewModel.state
                var current: Any?
                do {
                    current = state.value
                } while (!state.compareAndSet(current, (current as ConversationState).copy(connectError = conversationError)))
            }
        }
    }

    /**
     * For an agent-requested or text-agent event, the matching signal goes to the feature gate
     * first. The analytics event is dispatched only if the view model has a conversation id. Any
     * other event type goes to Unreachable.noWhenBranch.
     */
    suspend fun handleEvent(conversationInfo: AgentEvent) {
        val tracker = viewModel.analyticsTracker
        val feature = viewModel.featureGate
        if (conversationInfo is AgentRequestedEvent) {
            feature.send(AgentRequestedSignal.instance)
            viewModel.conversationId?.also { conversationId ->
                val agentRequested =
                    ConversationWithAgentRequested(
                        StringHelpers.randomId(),
                        DateHelpers.toEpochMillis(Date()),
                        AgentRequestDetails(conversationId),
                    )
                tracker.dispatch.invoke(agentRequested)
            }
        } else if (conversationInfo is TextAgentEvent) {
            feature.send(TextAgentSignal.instance)
            viewModel.conversationId?.also { conversationId ->
                val viewedTextAgent =
                    ViewedTextAgent(
                        StringHelpers.randomId(),
                        DateHelpers.toEpochMillis(Date()),
                        TextAgentDetails(conversationId),
                    )
                tracker.dispatch.invoke(viewedTextAgent)
            }
        } else {
            Unreachable.noWhenBranch()
        }
    }
}
