/*
 * View model for the messaging screen that keeps the current screen state in viewState, seeded
 * from the saved keys CONVERSATION_ID, NOTIFICATION_ID and CAMPAIGN_ID. The constructor either
 * resolves a start screen through messagingScreenDelegate and navigate, or opens a known
 * conversation with updateConversationState. onAction repeats those paths for retries and
 * notification launches, and it resets state on dismiss. State writes use compareAndSet loops.
 * Navigation, effects and tracking run as coroutines in the view model's scope, and analytics
 * events go through eventSink.
 */
package unnamed;

import java.util.Date;

public final class MessagingViewModel extends BaseViewModel {
    /**
     * Holds the single property descriptor used as the key when reading messagingScreenDelegate.
     */
    public static final KProperty[] delegatedProperties;
    public final ActionResolver repository;
    public final StateHandle savedStateHandle;
    public final AnalyticsTracker analyticsTracker;
    public String conversationId;
    public final MutableStateValue notificationIdState;
    public final MutableStateHolder viewState;
    public final ViewModelStateFlow viewStateFlow;
    public final NavigationHandler messagingScreenDelegate;
    public final EventSink eventSink;

    static {
        ReflectiveEventKey property = new ReflectiveEventKey(MessagingViewModel.class, "messagingScreen",
                "getMessagingScreen$zendesk_messaging_messaging_android(Landroidx/lifecycle/SavedStateHandle;)Lzendesk/android/messaging/MessagingScreen;");
        ReflectionSupport.factory.getClass();
        delegatedProperties = new KProperty[]{property};
    }

    /**
     * Maps Close to "close" and ReturnToConversationList to "conversationlist". Any other action
     * goes to Unreachable.fail.
     */
    public static String screenName(ChatScreenAction action) {
        String name;
        switch (action) {
            case Close:
                name = "close";
                break;
            case ReturnToConversationList:
                name = "conversationlist";
                break;
            default:
                Unreachable.fail();
                name = null;
        }

        return name;
    }

    public MessagingViewModel(ActionResolver repository, StateHandle savedStateHandle, AnalyticsTracker analyticsTracker, EventSink eventSink) {
        this.repository = repository;
        this.savedStateHandle = savedStateHandle;
        this.analyticsTracker = analyticsTracker;
        this.eventSink = eventSink;
        // A missing id stays null. Together with a NOTIFICATION_ID of -1, that selects the
        // navigate path below.
        this.conversationId = (String) savedStateHandle.getState(null, "CONVERSATION_ID", false).getValue();
        this.messagingScreenDelegate = new NavigationHandler(new RecentConversationStart(), (byte) 1);
        // -1 is the default when no notification id was saved. The code handles it as a marker,
        // for example by turning it into a null screen notification id.
        this.notificationIdState = savedStateHandle.getState(-1, "NOTIFICATION_ID", true);
        StateValue campaignIdState = savedStateHandle.getState(null, "CAMPAIGN_ID", false);
        this.viewState = StateFlows.createStateFlow(ScreenStates.INSTANCE);
        this.viewStateFlow = FlowAdapters.asReadOnly(this.viewState);
        Integer initialNotificationId;
        // Navigates only when there is no conversation id and the notification id is exactly -1. A
        // null conversation id with notification id 7 still takes the else branch.
        if (this.conversationId == null && (initialNotificationId = (Integer) this.notificationIdState.getValue()) != null
                && initialNotificationId.intValue() == -1) {
            this.navigate(this.messagingScreenDelegate.getValue(savedStateHandle, delegatedProperties[0]));
        } else {
            Integer notificationId = (Integer) this.notificationIdState.getValue();
            String campaignId = (String) campaignIdState.getValue();
            // The campaign event needs both a notification id and a non-empty campaign id, and -1
            // counts as present here.
            if (notificationId != null && campaignId != null && campaignId.length() != 0) {
                int notificationIdValue = notificationId;
                String eventId = BitOps.newId();
                // The timestamp is in epoch seconds and is paired with a freshly generated event
                // id.
                long timestamp = DateUtils.toEpochSeconds(new Date());
                eventSink.dispatch.invoke(new CampaignEvent(eventId, timestamp, new CampaignPayload(notificationIdValue, campaignId)));
            }
            EventSink.reset(eventSink);

            String currentConversationId = this.conversationId;
            this.updateConversationState((Integer) this.notificationIdState.getValue(), currentConversationId);
            this.notifyConversationOpened(this.conversationId);
        }

        // Sent on both branches, after any state change above.
        this.sendEffect(ViewEffects.NONE);
    }


    public final void onAction(ScreenEvent event) {
        // Events are checked in order: retry, notification launch, then dismiss. Anything else
        // reaches Unreachable.fail.
        boolean isRetry = event instanceof RetryEvent;
        StateHandle handle = this.savedStateHandle;
        if (isRetry) {
            KProperty property = delegatedProperties[0];
            // Resolves the start screen again and reruns navigation, the same as the constructor's
            // first branch.
            this.navigate(this.messagingScreenDelegate.getValue(handle, property));
            return;
        }
        if (event instanceof LaunchConversationScreenFromNotification) {
            String conversationId = ((LaunchConversationScreenFromNotification) event).conversationId;
            // Stored so that later reads of conversationId match the screen just opened.
            this.conversationId = conversationId;
            this.updateConversationState((Integer) this.notificationIdState.getValue(), conversationId);
            this.notifyConversationOpened(conversationId);
            return;
        }
        if (event.equals(ScreenEventDismiss.INSTANCE)) {
            MutableStateHolder stateFlow = this.viewState;
            Object current = stateFlow.getValue();
            ScreenStateData data;
            if (current instanceof ScreenStateData) {
                data = (ScreenStateData) current;
            } else {
                data = null;
            }
            if (data != null) {
                FragmentScreen screen = data.screen;
                // True only for a ConversationFragmentScreen. If the screen data is also not
                // initial, CloseEffect is sent before the reset.
                if ((screen instanceof ConversationFragmentScreen ? "ConversationFragment" : "ConversationListFragment")
                        .equals("ConversationFragment") && !data.initial) {
                    this.sendEffect(CloseEffect.INSTANCE);
                }
            }

            // Retries until the reset to ScreenStates.INSTANCE takes effect, whatever value
            // another writer set in the meantime.
            while (true) {
                Object value = stateFlow.getValue();
                if (stateFlow.compareAndSet(value, ScreenStates.INSTANCE)) {
                    break;
                }
            }
            // Resets the saved notification and campaign values, so a recreated view model starts
            // from the defaults instead of replaying them.
            handle.set(-1, "NOTIFICATION_ID");
            handle.set(null, "CAMPAIGN_ID");
            return;
        }
        Unreachable.fail();
    }

    /**
     * Puts viewState through a loading state, then into a ScreenStateData holding a
     * ConversationFragmentScreen for the given id. It then sends an effect chosen by the
     * notification id.
     */
    public final void updateConversationState(Integer notificationId, String conversationId) {
        MutableStateHolder stateFlow = this.viewState;

        while (true) {
            Object okay = stateFlow.getValue();
            // Each compareAndSet loop writes a value that does not depend on the one it read, so a
            // retry only reapplies the same write.
            if (stateFlow.compareAndSet(okay, ScreenStatesLoading.INSTANCE)) {
                break;
            }
        }

        while (true) {
            final Object val = stateFlow.getValue();
            Integer screenNotificationId;
            // Example: -1 gives a null screen id and ConversationEffect. 42 keeps 42 and gives
            // ListEffect. null passes null and gives ListEffect.
            if (notificationId != null && notificationId == -1) {
                screenNotificationId = null;
            } else {
                screenNotificationId = notificationId;
            }

            if (stateFlow.compareAndSet(val, new ScreenStateData(true, new ConversationFragmentScreen(conversationId, screenNotificationId, null, 12)))) {
                break;
            }
        }

        ViewEffect viewEffect;
        if (notificationId != null && notificationId == -1) {
            viewEffect = ConversationEffect.INSTANCE;
        } else {
            viewEffect = ListEffect.INSTANCE;
        }

        this.sendEffect(viewEffect);
    }

    /**
     * Shows the loading state at once, then launches a coroutine that carries the target.
     */
    public final void navigate(SealedSettings target) {
        MutableStateHolder stateFlow = this.viewState;

        while (true) {
            Object okay = stateFlow.getValue();
            if (stateFlow.compareAndSet(okay, ScreenStatesLoading.INSTANCE)) {
                break;
            }
        }

        CoroutineLauncher.launch(ViewModelHelper.scopeOf(this), null, null, new MultiStateCoroutine(this, target, null, (byte) 22), 3);
    }

    public final void sendEffect(ViewEffect presenter) {
        // Each effect goes out through its own coroutine launched in the view model's scope.
        CoroutineLauncher.launch(ViewModelHelper.scopeOf(this), null, null, new MultiStateCoroutine(this, presenter, null, (byte) 23), 3);
    }

    /**
     * Turns the start screen into a screen type and a close action for the tracking coroutine. An
     * unrecognised screen reaches Unreachable.fail and returns without launching anything.
     */
    public final void trackNavigation(SealedSettings screen, String source) {
        boolean isRecent = screen instanceof RecentConversationStart;
        String screenType;
        if (isRecent) {
            screenType = "mostRecentActiveConversation";
        } else if (screen instanceof ConversationListStart) {
            screenType = "conversationListScreen";
        } else if (screen instanceof ConversationStart) {
            screenType = "conversation";
        } else {
            if (!(screen instanceof NewConversation)) {
                Unreachable.fail();
                return;
            }

            screenType = "newConversation";
        }

        String closeAction;
        if (isRecent) {
            closeAction = screenName(((RecentConversationStart) screen).action);
        } else if (screen instanceof ConversationListStart) {
            // The conversation list start is always tracked with the close action "close".
            closeAction = "close";
        } else if (screen instanceof ConversationStart) {
            closeAction = screenName(((ConversationStart) screen).action);
        } else {
            if (!(screen instanceof NewConversation)) {
                Unreachable.fail();
                return;
            }

            closeAction = screenName(((NewConversation) screen).action);
        }

        CoroutineLauncher.launch(ViewModelHelper.scopeOf(this), null, null, new SuspendTask2(this, screenType, source, closeAction, null, (byte) 20), 3);
    }

    public final void notifyConversationOpened(String conversationId) {
        // Sends ConversationOpenedEvent only for a non-null id while the saved notification id is
        // the -1 default. A null notification id sends nothing.
        if (conversationId != null) {
            Integer notificationId = (Integer) this.notificationIdState.getValue();
            if (notificationId != null && notificationId.intValue() == -1) {
                String eventId = BitOps.newId();
                long timestamp = DateUtils.toEpochSeconds(new Date());
                EventSink sink = this.eventSink;
                sink.dispatch.invoke(new ConversationOpenedEvent(eventId, timestamp, new ConversationPayload(conversationId)));
            }
        }
    }
}
