/*
 * Portfolio widget view model that keeps the selected account in uiState and that account's items
 * in refreshFlow, both filled from an AccountCache. The constructor combines three inputs:
 * deduplicated account data selected from uiState, refreshFlow and refreshEvents. It runs that
 * combination on the cancelTimeout dispatcher, deduplicates it and shares it with an account
 * section header as the first value. The shared flow is merged with itemsSource and the result is
 * observed. loadData shows loading and starts observing when there is no session or the current
 * account is not cached. Otherwise it re-selects the cached account, which updates uiState
 * atomically, publishes cached items and launches a fetch.
 */
package unnamed;

import com.velrilio.trading.R;
import com.velrilio.widgets.lib.widget.type.WidgetType;

public final class PortfolioViewModel extends BaseWidgetViewModel {
    public final AccountArguments accountArgs;
    public final AccountCache cache;
    public final StateCell refreshFlow;
    public final RendererInitializer contactListener;
    public final CaseDispatchFunction accountListener;
    public static final int INITIAL_INDEX = 0;

    public PortfolioViewModel(EventDispatcher eventDispatcher, ContactUsService contactUsService, WidgetSession widgetSession, SettingsRepository settingsRepository, ThrottleHandler throttleHandler, AppConfig appConfig, LogContext logContext, Tracker tracker, AccountArguments accountArgs, PluginDispatcher cancelTimeout, PluginDispatcher dispatcher, PluginDispatcher errorHandler) {
        super(eventDispatcher, contactUsService, appConfig, widgetSession, settingsRepository, throttleHandler, logContext, tracker, cancelTimeout, dispatcher, errorHandler);
        // super has already received every argument; these checks throw NullPointerException if
        // any of them is null.
        eventDispatcher.getClass();
        contactUsService.getClass();
        widgetSession.getClass();
        settingsRepository.getClass();
        throttleHandler.getClass();
        appConfig.getClass();
        logContext.getClass();
        tracker.getClass();
        accountArgs.getClass();
        cancelTimeout.getClass();
        dispatcher.getClass();
        errorHandler.getClass();
        this.accountArgs = accountArgs;
        this.cache = new AccountCache((byte) 0);
        EmptyItems emptyItems = EmptyItems.INSTANCE;
        // Starts with the shared empty items, so the combine has a value before any account is
        // selected.
        this.refreshFlow = StateCells.create(emptyItems);
        final StateCell accountsFlow = uiState;
        // Emits only when the part selected from uiState actually changes, so equal updates do not
        // re-run the combine.
        FlowSource accountsWithPositionsRefreshState = FlowOperators.distinctUntilChanged(new StateSelectorFlow(accountsFlow, (byte) 1));
        this.accountListener = new CaseDispatchFunction(this, (byte) 10);
        this.contactListener = new RendererInitializer(this, (byte) 12);
        FlowSource transformAccountOptions = FlowOperators.distinctUntilChanged(FlowContext.flowOn(FlowCombine.combine(refreshFlow, accountsWithPositionsRefreshState, refreshEvents, new WidgetConfigItemsLambda(this, null, (byte) 0)), cancelTimeout));
        // Shared in viewModelScope with a policy of 5000 ms and Long.MAX_VALUE. Until the pipeline
        // emits, its value is the account section header titled by the account title string.
        SharedState transformedAccountFlow = FlowSharing.stateIn(transformAccountOptions, UiExtensions.viewModelScope(this), new WhileSubscribedPolicy(5000L, Long.MAX_VALUE), new SectionHeader(InstrumentType.ACCOUNT, new StringResource(R.string.com_intent_account_title)));
        StateSource itemsSource = this.itemsSource;
        CombinedFlow combined = new CombinedFlow(itemsSource, transformedAccountFlow, new PortfolioMergeLambda(3, null, (byte) 0));
        // The final merged state starts as the empty items and is handed to observeFlow.
        observeFlow(FlowSharing.stateIn(combined, UiExtensions.viewModelScope(this), new WhileSubscribedPolicy(5000L, Long.MAX_VALUE), emptyItems));
    }

    @Override
    public final WidgetType getWidgetType() {
        return WidgetType.PORTFOLIO;
    }

    @Override
    public final void loadData() {
        // Assumes uiState currently holds a WidgetItem, and reads its account id to look up the
        // cache.
        String accountId = ((WidgetItem) uiState.getValue()).account.accountId;
        AccountEntry accountEntry = this.cache.find(accountId);
        // Either a missing session or a cache miss leads to a loading state and a fresh
        // observation, not an account selection.
        if (session == null || accountEntry == null) {
            loadingState.updateState(null, new LoadingState(true));
            startObserving();
        } else {
            selectAccount(accountEntry.account.accountId);
        }
    }

    public final void selectAccount(String accountId) {
        // An id with no cached entry returns without changing any state.
        AccountEntry accountEntry = cache.find(accountId);
        if (accountEntry == null) {
            return;
        }
        StateCell flow;
        Object value;
        WidgetItem widgetItem;
        do {
            flow = this.uiState;
            value = flow.getValue();
            widgetItem = (WidgetItem) value;
        } while (!flow.compareAndSet(value, WidgetItem.copy(widgetItem, 0, null, null, null, null, null, 0, 0, accountEntry.summary, null, 0L, accountEntry.currencySettings, null, accountEntry.account, accountEntry.balance, null, 77311)));
        resetRefreshing();
        // Cached items are published only after uiState holds the new account and refreshing has
        // been reset.
        refreshFlow.setValue(cache.itemsFor(accountEntry));

        // Runs the fetch in viewModelScope on fetchDispatcher combined with errorHandler.
        CoroutineLauncher.launch(UiExtensions.viewModelScope(this), fetchDispatcher.plus(errorHandler), null, new StateMachineContinuation(this, accountEntry, null, (byte) 3), 2);
    }

}
