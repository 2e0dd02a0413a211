/*
 * Routes messaging events to one of three owners chosen by kind: 0 treats context as a
 * conversation view model, 1 as a conversation list view model, and any other value as a proactive
 * state controller. State changes go through compareAndSet retry loops on the owner's state
 * holder, each rebuilding its update from the value it just read. Slower work is handed to
 * coroutines launched in the owner's scope. Conversation events are applied only when their id
 * matches the conversation currently shown or tracked, and some flags are also written to
 * savedState under string keys.
 */
package unnamed

class StateEventHandler(
    val context: Any,
    val kind: Byte
) : ConversationEventListener {
    override fun onEvent(event: ConversationEvent) {
        when (kind) {
            0.toByte() -> {
                val ou = this.context as ConversationViewModel
                val accessFlag = ou.accessFlag
                val conversation = ou.conversationRepository
                val savedState = ou.savedState
                val state = ou.state
                if (event is ConversationUpdated) {
                    val inner = event.conversation
                    val id = inner.id
                    Diagnostics.level
                    val list = inner.participants
                    val author = inner.author
                    val currentId = (state.value as ViewModelState).conversation?.id
                    // Updates are ignored unless the event's conversation id matches the one in
                    // the current view state.
                    if (id == currentId) {
                        // The repository copy is applied only while MessagingSettings.activeIds is
                        // empty.
                        if (MessagingSettings.activeIds.isEmpty()) {
                            conversation.apply(inner)
                        }
                        val proactiveId = ou.proactiveMessageId
                        if (proactiveId != null) {
                            val intValue = proactiveId.toInt()
                            // Reply tracking compares how many entries satisfy isFrom(author) in
                            // the new list against the stored conversation; only a larger count
                            // launches the REPLIED_TO task, sets hasRepliedToProactive and saves
                            // it, after which this check is skipped.
                            if (!ou.hasRepliedToProactive) {
                                val current = (state.value as ViewModelState).conversation
                                // The baseline count treats a missing conversation or list as 0.
                                val size = current?.participants?.filter { it.isFrom(author) }?.size ?: 0
                                if (list.filter { it.isFrom(author) }.size > size) {
                                    TrackingConfig.DEFAULT
                                    val tracker = TrackingService.get()
                                    if (tracker != null) {
                                        val action = ProactiveAction.REPLIED_TO
                                        CoroutineLauncher.launch(
                                            tracker.scope, null, null,
                                            TrackEventTask(intValue, tracker, action, null), 3
                                        )
                                    }
                                    ou.hasRepliedToProactive = true
                                    savedState.put(true, "HAS_REPLIED_TO_PROACTIVE_MESSAGE")
                                }
                            }
                        }
                        // Mode ordinals 0 and 1 give modeFlag 1 and ordinal 2 gives 0; only flag 0
                        // lets a new latest entry by the author request a scroll.
                        val modeFlag = when ((state.value as ViewModelState).mode.ordinal) {
                            0, 1 -> 1
                            2 -> 0
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val previous = (state.value as ViewModelState).conversation
                        // Scroll only when a new latest item arrived
                        val scrollToLatest: Int = run {
                            // An unchanged list, meaning same size and same last id, yields 0;
                            // e.g. 5 items ending in the same id never scroll, while a sixth item
                            // from the author in mode 2 gives 1.
                            if (previous != null) {
                                val previousItems = previous.participants
                                if (previousItems.size == list.size) {
                                    if (previousItems.lastOrNull()?.id == list.lastOrNull()?.id) {
                                        return@run 0
                                    }
                                }
                            }
                            if (list.isNotEmpty()) {
                                val latest = list.last()
                                if (modeFlag == 0 && latest.isFrom(author)) 1 else 0
                            } else {
                                0
                            }
                        }
                        var updated: ViewModelState
                        // The state is rebuilt inside a compareAndSet loop, so if another writer
                        // changes state between read and write, the conversation, user, composer
                        // state and restrictions are recomputed from the fresh value.
                        do {
                            val value = state.value
                            val current = value as ViewModelState
                            val updatedConversation = event.conversation
                            val user = current.user
                            val sending = current.sending
                            val restrictions = buildList<InputRestriction> {
                                // With restrictions enabled, BLOCKED stays once present; otherwise
                                // it is added when any owner entry carries AttachmentContent or
                                // when at least 100 entries come from others, e.g. 100 non-owner
                                // entries block and 99 do not. When restrictions are disabled the
                                // list is empty.
                                if (ou.featureConfig.restrictionsEnabled) {
                                    val blocked = InputRestriction.BLOCKED
                                    if (!(state.value as ViewModelState).restrictions.contains(blocked)) {
                                        val items = updatedConversation.participants
                                        val owner = updatedConversation.author
                                        if (items.any { it.isFrom(owner) && it.content is AttachmentContent }) {
                                            add(blocked)
                                        } else if (items.count { !it.isFrom(owner) } >= 100) {
                                            add(blocked)
                                        }
                                    } else {
                                        add(blocked)
                                    }
                                }
                            }
                            updated = ou.buildState(
                                current, updatedConversation, user, current.composerState,
                                sending = sending,
                                restrictions = ImmutableListUtils.of(restrictions)
                            )
                        } while (!state.compareAndSet(value, updated))
                        // The scroll task is launched only after the new state has been stored.
                        if (scrollToLatest != 0) {
                            CoroutineLauncher.launch(ScopeUtils.scopeOf(ou), null, null, ViewModelTask(ou, null, 7), 3)
                        }
                    }
                } else if (event is SurveyOpened) {
                    // The postback type is looked up by the event type's name, so valueOf throws
                    // IllegalArgumentException if PostbackType has no constant of that name.
                    val postbackType = PostbackType.valueOf(event.type.name)
                    val value = event.category.value
                    val surveyType = SurveyType.fromValue(value)
                    // A PostbackTask runs only for non-SURVEY categories, but the ViewModelAction
                    // below is launched for every opened survey.
                    if (surveyType != SurveyType.SURVEY) {
                        CoroutineLauncher.launch(
                            ScopeUtils.scopeOf(ou), null, null,
                            PostbackTask(ou, postbackType, event, null), 3
                        )
                    }
                    CoroutineLauncher.launch(
                        ScopeUtils.scopeOf(ou), null, null,
                        ViewModelAction(ou, event, postbackType, surveyType, null, 8), 3
                    )
                } else if (event is MessageReadEvent) {
                    val id3 = event.id
                    // Read and unread events only affect state for active ids; read also sends a
                    // ConversationRead action before flagging the state as read.
                    if (MessagingSettings.isActive(id3)) {
                        ou.sendAction(ConversationRead(ActivityType.CONVERSATION_READ, id3))
                        do {
                            val value = state.value
                        } while (!state.compareAndSet(value, (value as ViewModelState).copy(isRead = true)))
                    }
                } else if (event is MessageUnreadEvent) {
                    val id3 = event.id
                    if (MessagingSettings.isActive(id3)) {
                        do {
                            val value = state.value
                        } while (!state.compareAndSet(value, (value as ViewModelState).copy(isRead = false)))
                    }
                } else if (event is ProactiveEvent) {
                    val activity = event.source
                    val type = activity.type
                    val activityId = activity.id
                    val avatar = activity.avatar
                    val displayName = activity.displayName
                    val role = activity.role
                    // Any activity type other than TYPING_START maps to TypingStopped; a missing
                    // avatar becomes an empty string.
                    val typing: TypingState =
                        if (type == ActivityType.TYPING_START) TypingStarted(displayName, avatar ?: "") else TypingStopped
                    // Skipped for a read receipt from a BUSINESS author and when the typing state
                    // is already the same, which avoids rebuilding items needlessly.
                    if ((type != ActivityType.CONVERSATION_READ || role != AuthorRole.BUSINESS)
                        && (state.value as ViewModelState).typingState != typing
                    ) {
                        val current = (state.value as ViewModelState).conversation
                        if (current != null) {
                            val currentConversationId = current.id
                            if (currentConversationId == activityId) {
                                do {
                                    val value = state.value
                                    val snapshot = value as ViewModelState
                                    // Items are rebuilt with the repository's entry for this
                                    // conversation and the new typing state, using the user from
                                    // the snapshot read in this pass.
                                    val items = ou.itemBuilder.buildItems(
                                        current, conversation.find(currentConversationId), typing,
                                        ScrollTarget.NONE, snapshot.user
                                    )
                                } while (!state.compareAndSet(value, snapshot.copy(items = items, typingState = typing)))
                            }
                        }
                    }
                } else if (event is UserAccessRevoked) {
                    // Revocation marks the state blocked with a failed load, then persists the
                    // flag and mirrors it on the view model and the shared access flag.
                    do {
                        val value = state.value
                    } while (!state.compareAndSet(
                            value,
                            (value as ViewModelState).copy(isBlocked = true, loadStatus = LoadStatus.FAILED)
                        )
                    )
                    savedState.put(true, "KEY_USER_ACCESS_REVOKED")
                    ou.userAccessRevoked = true
                    accessFlag.revoked = true
                    Diagnostics.level
                } else if (event is MessagingFailed) {
                    // Failure and completion both hand the status to the same ViewModelAction
                    // kind; a failure passes no message id.
                    val status = SendStatus.FAILED
                    CoroutineLauncher.launch(
                        ScopeUtils.scopeOf(ou), null, null,
                        ViewModelAction(ou, null, status, null, null, 9), 3
                    )
                } else if (event is MessagingCompleted) {
                    val messageId = event.id
                    val status = SendStatus.SUCCESS
                    CoroutineLauncher.launch(
                        ScopeUtils.scopeOf(ou), null, null,
                        ViewModelAction(ou, messageId, status, null, null, 9), 3
                    )
                } else if (event is UserUpdated) {
                    // A user update after a revocation undoes every revocation flag and stops
                    // refreshing before the new user is mapped into state.
                    if (ou.userAccessRevoked) {
                        savedState.put(false, "KEY_USER_ACCESS_REVOKED")
                        ou.userAccessRevoked = false
                        accessFlag.revoked = false
                        ou.setRefreshing(false)
                    }
                    do {
                        val value = state.value
                    } while (!state.compareAndSet(
                            value,
                            (value as ViewModelState).copy(user = StateMappers.toUser(event.user))
                        )
                    )
                } else if (event is AsyncEvent) {
                    // Async and background events are passed on to tasks launched in the view
                    // model's scope.
                    CoroutineLauncher.launch(ScopeUtils.scopeOf(ou), null, null, EventDispatchTask(event, ou, null, 3), 3)
                } else if (event is BackgroundEvent) {
                    CoroutineLauncher.launch(ScopeUtils.scopeOf(ou), null, null, BackgroundEventTask(event, ou, null), 3)
                } else {
                    Diagnostics.level
                }
            }
            1.toByte() -> {
                val ow = this.context as ConversationListViewModel
                // The list view model only receives read, unread, list, list refresh and proactive
                // events; everything else is dropped.
                if (event !is MessageReadEvent && event !is MessageUnreadEvent && event !is ConversationListEvent
                    && event !is ConversationListRefresh && event !is ProactiveEvent
                ) {
                    Diagnostics.level
                } else {
                    CoroutineLauncher.launch(ScopeUtils.scopeOf(ow), null, null, ListEventTask(event, ow, null), 3)
                }
            }
            else -> {
                val tc = this.context as ProactiveStateController
                val scope = tc.scope
                val state2 = tc.stateHolder
                val assigned = QueueAssigned
                val hidden = QueueHidden
                if (event is ProactiveEvent) {
                    val activity = event.source
                    // Only activities for the controller's own conversation change its state.
                    if (activity.id == tc.conversationId) {
                        val type = activity.type
                        val waitRange = activity.waitRange
                        // A null activity type maps to -1, which matches none of the handled
                        // values and leaves the state unchanged.
                        val mapped = if (type == null) -1 else ActivityTypeMappings.switchMap[type.ordinal]
                        if (mapped != 1) {
                            if (mapped != 2) {
                                // Mapped value 3 replaces the state with QueueHidden; other values
                                // do nothing.
                                if (mapped == 3) {
                                    do {
                                        val value = state2.value
                                    } while (!state2.compareAndSet(value, hidden))
                                }
                            } else {
                                // Mapped value 2 launches controller task 3 before switching to
                                // QueueAssigned.
                                CoroutineLauncher.launch(scope, null, null, ControllerTask(tc, null, 3), 3)
                                do {
                                    val value = state2.value
                                } while (!state2.compareAndSet(value, assigned))
                            }
                        } else {
                            // Mapped value 1 stores a queue state built from the wait range's end
                            // and start, position and queue length, then launches controller task
                            // 2.
                            do {
                                val value = state2.value
                            } while (!state2.compareAndSet(
                                    value,
                                    tc.queueState(
                                        waitRange?.end, waitRange?.start,
                                        activity.position.toInt(), activity.queueLength.toInt()
                                    )
                                )
                            )
                            CoroutineLauncher.launch(scope, null, null, ControllerTask(tc, null, 2), 3)
                        }
                    }
                } else if (event is ConversationUpdated) {
                    val inner2 = event.conversation
                    // Conversation updates for other ids are ignored.
                    if (inner2.id == tc.conversationId) {
                        when (inner2.status) {
                            ConversationStatus.QUEUED -> {
                                // A QUEUED update launches controller task 5 only when the state
                                // is not already QueueWaiting, so an existing waiting state is
                                // left alone.
                                if (state2.value !is QueueWaiting) {
                                    CoroutineLauncher.launch(scope, null, null, ControllerTask(tc, null, 5), 3)
                                }
                            }
                            ConversationStatus.ASSIGNED -> {
                                // ASSIGNED and UNKNOWN statuses set the assigned and hidden states
                                // directly, with no task launched.
                                do {
                                    val value = state2.value
                                } while (!state2.compareAndSet(value, assigned))
                            }
                            ConversationStatus.UNKNOWN -> {
                                do {
                                    val value = state2.value
                                } while (!state2.compareAndSet(value, hidden))
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                } else if (event is ConnectionChanged) {
                    // A disconnect launches controller task 4; any other connection state triggers
                    // refresh.
                    if (event.state == ConnectionState.DISCONNECTED) {
                        CoroutineLauncher.launch(scope, null, null, ControllerTask(tc, null, 4), 3)
                    } else {
                        tc.refresh()
                    }
                } else if (event is UserAccessRevoked) {
                    // Revoked access always hides the queue.
                    do {
                        val value = state2.value
                    } while (!state2.compareAndSet(value, hidden))
                }
            }
        }
    }
}
