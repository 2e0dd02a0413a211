/*
 * Abstract view model base that derives theme and event flows and refreshes lists of widget items.
 * The theme output combines widgetState, the system dark flag and themeMode through isDarkTheme,
 * and bindCallback feeds both combinedFlow and the widget view mode. Property initializers and
 * init blocks run top to bottom, so exceptionHandler exists before the init launches. Nothing here
 * assigns session, so it must be set before requireSession or refreshList run.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.velrilio.widgets.lib.domain.model.WidgetColor
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Subclasses implement loadContent; the three PluginDispatcher parameters serve the init launches,
 * background and cleanup work, and item refresh.
 */
abstract class ListFragment(
    val eventDispatcher: EventDispatcher,
    val sessionRepository: SessionRepository,
    val appConfig: AppConfig,
    val widgetRepository: WidgetRepository,
    val settingsRepository: SettingsRepository,
    val marketRepository: MarketRepository,
    val bitmapCacheLoader: BitmapCacheLoader,
    val chatRepository: ChatRepository,
    val launchDispatcher: PluginDispatcher,
    val cleanupDispatcher: PluginDispatcher,
    val refreshDispatcher: PluginDispatcher
) : BaseViewModel() {
    lateinit var session: Session

    // Theme mode, seeded from the app configuration
    val themeMode = MutableStateFlow(appConfig.currentThemeMode())
    val themeModeState = themeMode.asStateFlow()

    // Update rate for real-time data
    val updatePeriod = MutableStateFlow(WidgetUpdatePeriod.MEDIUM)

    // Callback last passed to bindCallback
    val currentCallback = MutableStateFlow<NoopCallback?>(null)

    // Update events, keeping only the latest one
    val events = MutableSharedFlow<Any>(1, 0, BufferOverflow.DROP_OLDEST)

    // Whether the system is in dark mode
    val systemDarkMode = MutableStateFlow(WidgetUtils.isDarkMode((settingsRepository.holder as ContextHolder).context))

    // UI state holders
    val themeUiState: StateFlow<ThemeUiState> = combine(widgetState, systemDarkMode, themeMode) { state, systemDark, mode ->
        ThemeUiState(mode, isDarkTheme(state, systemDark, mode))
    }.distinctUntilChanged().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ThemeUiState(themeMode.value, isDarkTheme(widgetState.value, systemDarkMode.value, themeMode.value))
    )
    /**
     * Starts from the single event in the replay cache of events, or null; the lambda discards the
     * theme value, and WhileSubscribed(5000) keeps the upstream alive five seconds after the last
     * collector leaves.
     */
    val eventState: StateFlow<Any?> = MergedFlow(events, themeUiState) { event, _ -> event }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), events.replayCache.firstOrNull())

    // Loading states
    val busy = MutableStateFlow(false)
    val refreshing = MutableStateFlow(false)
    val refreshingState = refreshing.asStateFlow()

    // Refresh state
    val refreshState = MutableStateFlow(RefreshState(true))
    val refreshStateFlow = refreshState.asStateFlow()

    // Events combined with the busy flag
    val eventsWhileBusy = MergedFlow(events, busy) { event, _ -> event }

    val completedCount = MutableStateFlow(0)
    val combinedFlow: Flow<Any>

    init {
        // filterNotNull holds combine back until a non-null callback is bound, so a later null
        // keeps the last triple; distinctUntilChanged ignores rebinding an equal callback.
        val callbacks = currentCallback.filterNotNull().distinctUntilChanged()
        combinedFlow = combine(inputFlow, callbacks, extraFlow) { input, callback, extra ->
            Triple(input, callback, extra)
        }
    }

    val status = MutableStateFlow<Any>(IdleStatus)

    val statusState = status.asStateFlow()
    /**
     * Must stay declared above the second init block, because its launches read it while
     * initializers run in textual order.
     */
    val exceptionHandler: ErrorHandler = ErrorHandler(this)

    companion object {
        @JvmStatic
        fun isDarkTheme(item: WidgetItem, systemDark: Boolean, mode: ThemeMode): Boolean =
            when (item.color) {
                // Only ThemeMode.DARK gives true here; with SYSTEM, a dark system gives true
                // whatever the mode.
                WidgetColor.APP -> mode == ThemeMode.DARK
                WidgetColor.SYSTEM -> systemDark
                WidgetColor.LIGHT -> false
                WidgetColor.DARK -> true
            }
    }

    init {
        viewModelScope.launch(launchDispatcher + exceptionHandler) {
        }

        viewModelScope.launch(launchDispatcher + exceptionHandler) {
        }

        viewModelScope.launch(launchDispatcher + exceptionHandler) {
        }
    }

    val cleanupHandler: CleanupHandler = CleanupHandler(ExceptionHandlerKey)

    /**
     * Stores the callback and applies its view mode, falling back to a default one
     */
    final override fun bindCallback(callback: NoopCallback?) {
        currentCallback.value = callback
        // A null callback, or one with a null viewMode, sets ViewModeValue(true).
        widgetState.update { it.copy(viewMode = callback?.viewMode ?: ViewModeValue(true)) }

        viewModelScope.launch(exceptionHandler) {
        }
    }

    open fun startBackgroundTask() {
        val chartDispatcher = cleanupDispatcher + exceptionHandler

        viewModelScope.launch(chartDispatcher) {
        }
    }

    /**
     * Clean up resources
     */
    final override fun onCleared() {
        super.onCleared()

        this::session.isInitialized.let {
            if (it) {
                // A standalone scope is used because viewModelScope is cancelled when the view
                // model is cleared.
                CoroutineScope(cleanupDispatcher + cleanupHandler).launch {
                }
            }
        }

        // Passes true when completedCount is above zero: 0 gives false, 3 gives true.
        trace.finish(completedCount.value > 0)
    }

    /**
     * Throws UninitializedPropertyAccessException while session is unset.
     */
    fun requireSession(): Session = session

    fun collectCombined(state: StateFlow<*>) {
        MergedFlow(combinedFlow, state) { combined, value -> combined to value }
            .onEach { }
            .launchIn(viewModelScope)
    }

    /**
     * Refreshes the first [count] items, then handles the rest, updating the refresh time after each step
     */
    suspend fun refreshList(list: List<Any>, count: Int, force: Boolean) {
        val items = list
        // With 5 items and count 2, two refresh here and three remain; a count above the size
        // leaves none, and a negative count makes take throw IllegalArgumentException.
        val firstItems = items.take(count)
        WidgetUtils.refreshItems(firstItems, requireSession(), bitmapCacheLoader, chatRepository, force, refreshDispatcher)

        // Update the last refresh time
        widgetState.update { it.copy(updateTime = Calendar.getInstance().timeInMillis) }

        // Handle the remaining items
        val remainingItems = items.drop(count)
        if (remainingItems.isNotEmpty()) {
            // coroutineScope returns only after its children finish, so the second timestamp
            // follows the remaining work.
            coroutineScope {
            }
        }

        // Update the refresh time again
        widgetState.update { it.copy(updateTime = Calendar.getInstance().timeInMillis) }
    }

    /**
     * Set idle refresh state
     */
    fun resetRefreshState() {
        refreshing.value = false
        // Replaces the state outright, ignoring its previous value.
        refreshState.update { RefreshState(true) }
    }

    abstract fun loadContent()
}
