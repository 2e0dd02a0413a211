/*
 * A shared view model for widget configuration screens. It keeps the widget being edited, the
 * update period, the loading state, the system locale, the app theme and the device environment as
 * flows, and merges five of them into one UI stream. init reads the locale, period, theme and
 * environment in separate coroutines. onConfigureScreenOpen fills in the widget from its arguments
 * and the database, then calls the subclass's createSession. Subclass loading that runs under
 * errorHandler turns failures into an error appearance on the widget; onWidgetSave stores the
 * widget and period, and onCleared closes the session on its own thread.
 */
package com.velrilio.widgets.lib.presentation.fragment.configure

import androidx.lifecycle.viewModelScope
import com.velrilio.widgets.lib.analytics.ConfigureTrackingSession
import com.velrilio.widgets.lib.domain.errors.EmptyCredentialsException
import com.velrilio.widgets.lib.domain.errors.NoTradingAccountException
import com.velrilio.widgets.lib.domain.errors.ServiceMaintenanceException
import com.velrilio.widgets.lib.domain.errors.SessionExpiredException
import com.velrilio.widgets.lib.domain.errors.UnauthorisedException
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import com.velrilio.widgets.lib.domain.model.WidgetColor
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetDrawStatePreview
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.model.db.AppearanceData
import com.velrilio.widgets.lib.domain.model.db.AppearanceLogin
import com.velrilio.widgets.lib.domain.model.db.AppearanceMaintenance
import com.velrilio.widgets.lib.domain.model.db.AppearanceWrong
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.model.db.WidgetPreviewSize
import com.velrilio.widgets.lib.domain.model.tracking.ConfigureElement
import com.velrilio.widgets.lib.domain.usecase.AndroidUseCase
import com.velrilio.widgets.lib.domain.usecase.ChartUseCase
import com.velrilio.widgets.lib.domain.usecase.CredentialsUseCase
import com.velrilio.widgets.lib.domain.usecase.IconUseCase
import com.velrilio.widgets.lib.domain.usecase.MonitoringUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.domain.usecase.ServerUseCase
import com.velrilio.widgets.lib.presentation.fragment.base.BaseViewModel
import com.velrilio.widgets.lib.utils.getUpdatePeriod
import com.velrilio.widgets.lib.utils.loadMinors
import com.velrilio.widgets.lib.widget.type.WidgetType
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Subclasses supply createSession and onRefresh; errorHandler calls createSession again whenever
 * it sees a SessionExpiredException.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
internal abstract class BaseConfigureViewModel(
    protected val serverUseCase: ServerUseCase,
    protected val credentialsUseCase: CredentialsUseCase,
    protected val prefsUseCase: PrefsUseCase,
    private val roomUseCase: RoomUseCase,
    private val androidUseCase: AndroidUseCase,
    internal val monitoringUseCase: MonitoringUseCase,
    internal val iconsUseCase: IconUseCase,
    internal val chartUseCase: ChartUseCase
) : BaseViewModel() {

    /**
     * Assigned outside this class; loadMinorData and onCleared both read it, so reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    protected lateinit var session: CapitalSession

    protected val tracking: ConfigureTrackingSession = ConfigureTrackingSession()

    /**
     * Set to true only when onConfigureScreenOpen finds a saved widget for the id.
     */
    private val editMode = AtomicBoolean(false)

    internal val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * One thread, so coroutines on this dispatcher run one at a time; onCleared closes it once the
     * session-close coroutine completes.
     */
    protected val apiDispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    //WIDGET STATES
    private val flowUpdatePeriod = MutableStateFlow(WidgetUpdatePeriod.MEDIUM)

    /**
     * Holds MEDIUM until init replaces it with the period from getUpdatePeriod.
     */
    val externalFlowUpdatePeriod: StateFlow<WidgetUpdatePeriod> = flowUpdatePeriod.asStateFlow()

    /**
     * Replay 1 with DROP_OLDEST means emit never suspends and a late collector still gets the
     * latest value, but there is no value until something emits.
     */
    private val flowAppTheme: MutableSharedFlow<WidgetAppTheme> =
        MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)

    protected val flowWidget = MutableStateFlow(value = WidgetItem())

    private val flowSystemLocale: MutableSharedFlow<Locale> =
        MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)

    private val flowSystemEnvironment: MutableSharedFlow<SystemData> =
        MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST)


    /**
     * Starts in the loading state; errorHandler sets it back to false.
     */
    protected val flowDataItemsLoading = MutableStateFlow(WidgetDrawStatePreview(true))

    /**
     * combine emits nothing until all five flows have a value. Locale and theme have no initial
     * value, so the UI stream stays silent until those two init coroutines have emitted; after
     * that it emits on each change.
     */
    val externalFlowUI: Flow<WidgetConfigureBundle> = combine(
        flowSystemLocale,
        flowWidget,
        flowUpdatePeriod,
        flowDataItemsLoading,
        flowAppTheme,
        ::WidgetConfigureBundle
    )

    /**
     * Becomes true only after onWidgetSave has written the widget and the period.
     */
    private val flowWidgetSaved = MutableStateFlow(false)


    /**
     * The four reads run as independent coroutines on the default dispatcher, so they may finish
     * in any order.
     */
    init {
        viewModelScope.launch(defaultDispatcher) {
            flowSystemLocale.emit(androidUseCase.getSystemLocale())
        }
        viewModelScope.launch(defaultDispatcher) {
            val period = getUpdatePeriod(androidUseCase, prefsUseCase)
            flowUpdatePeriod.emit(period)
        }
        viewModelScope.launch(defaultDispatcher) {
            flowAppTheme.emit(prefsUseCase.appTheme)
        }
        viewModelScope.launch(defaultDispatcher) {
            val data = SystemData(
                androidUseCase.isPowerUnlimited(),
                androidUseCase.isBackGroundRestricted(),
                androidUseCase.isDayNightSupported()
            )
            flowSystemEnvironment.emit(data)
        }
    }

    abstract fun onRefresh()

    /**
     * The when branches are checked in order and the first match wins. Except for
     * SessionExpiredException, each branch replaces only the widget's appearance and keeps its
     * other fields.
     */
    protected val errorHandler = CoroutineExceptionHandler { _, exception ->
        when (exception) {
            is SessionExpiredException -> createSession()
            is EmptyCredentialsException -> flowWidget.update {
                it.copy(
                    appearance = AppearanceLogin(
                        WidgetErrorTypes.EMPTY_CREDENTIALS
                    )
                )
            }
            is UnauthorisedException -> flowWidget.update {
                it.copy(
                    appearance = AppearanceLogin(
                        WidgetErrorTypes.EXPIRED_DATA
                    )
                )
            }
            is NoTradingAccountException -> flowWidget.update {
                it.copy(
                    appearance = AppearanceLogin(
                        WidgetErrorTypes.NO_TRADING_ACCOUNT
                    )
                )
            }
            is IOException -> {
                flowWidget.update { it.copy(appearance = AppearanceData(connection = false)) }
            }
            is ServiceMaintenanceException -> {
                flowWidget.update { it.copy(appearance = AppearanceMaintenance) }
            }
            else -> {
                flowWidget.update {
                    it.copy(
                        appearance = AppearanceWrong(WidgetErrorTypes.UNKNOWN)
                    )
                }
            }
        }
        // Runs after the update, so the logged widget already has the new error appearance.
        monitoringUseCase.logConfigureError(flowWidget.value, exception)
        // tryEmit on a MutableStateFlow always succeeds, so the loading state is cleared even on
        // the session-expired path.
        flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(false))
    }

    internal val silentErrorHandler = CoroutineExceptionHandler { _, _ ->
        // Errors are swallowed silently
    }

    val externalFlowSystemEnvironment: SharedFlow<SystemData>
        get() = flowSystemEnvironment.asSharedFlow()

    val externalFlowWidgetSaved: StateFlow<Boolean>
        get() = flowWidgetSaved.asStateFlow()

    abstract fun createSession()

    /**
     * Call this before loading data: it sets the widget id, type and size, and ends by calling
     * createSession.
     */
    fun onConfigureScreenOpen(
        widgetType: WidgetType,
        widgetId: Int,
        defaultWidth: Int,
        defaultHeight: Int
    ) {
        // Done synchronously, so id, type and default size are visible right away, before the
        // database lookup finishes.
        flowWidget.update {
            it.copy(
                widgetId = widgetId,
                widgetType = widgetType,
                currentWidth = defaultWidth,
                currentHeight = defaultHeight
            )
        }
        viewModelScope.launch(defaultDispatcher) {
            val dbSavedWidget = roomUseCase.getWidgetByID(widgetId)
            val credentials = credentialsUseCase.getAppCredentials()
            if (dbSavedWidget != null) {
                // A saved widget replaces the whole item, including the size set above, and the
                // widget is tracked in edit mode.
                flowWidget.emit(dbSavedWidget)
                editMode.set(true)
                tracking.trackConfigureStarted(
                    environment = credentials.environment,
                    widgetId = widgetId,
                    widgetType = widgetType,
                    editMode = true,
                    widgetSubType = widgetType.name,
                    widgetItem = dbSavedWidget
                )
            } else {
                // For a new widget, the stored preview size for this size type can only enlarge
                // the default size.
                val widgetSize: WidgetPreviewSize? = roomUseCase.getWidgetSize(widgetType.sizeType)
                widgetSize?.let {
                    // coerceAtLeast keeps the larger value. For example, initialWidth 250 with
                    // defaultWidth 180 gives 250, and initialHeight 100 with defaultHeight 110
                    // gives 110. If no size is stored, the defaults stay.
                    val finalWidth = it.initialWidth.coerceAtLeast(defaultWidth)
                    val finalHeight = it.initialHeight.coerceAtLeast(defaultHeight)
                    flowWidget.update {
                        it.copy(
                            currentWidth = finalWidth,
                            currentHeight = finalHeight
                        )
                    }
                }
                tracking.trackConfigureStarted(
                    environment = credentials.environment,
                    widgetId = widgetId,
                    widgetType = widgetType,
                    editMode = false,
                    widgetSubType = widgetType.name
                )
            }
            // Runs after the widget state is final, so the session is created for the saved or
            // resized widget.
            createSession()
            monitoringUseCase.logConfigureStart(flowWidget.value)
        }
    }

    fun setWidgetColor(color: WidgetColor) {
        flowWidget.update { widgetItem -> widgetItem.copy(color = color) }
        // Every colour change is also recorded as a BACKGROUND settings interaction.
        trackSettingsInteraction(ConfigureElement.BACKGROUND)
    }

    fun setWidgetUpdateFrequencyMedium() {
        // When background work is restricted, choosing medium records RESTRICTED instead of
        // MEDIUM.
        if (androidUseCase.isBackGroundRestricted()) {
            flowUpdatePeriod.tryEmit(WidgetUpdatePeriod.RESTRICTED)
        } else {
            flowUpdatePeriod.tryEmit(WidgetUpdatePeriod.MEDIUM)
        }
    }

    /**
     * OFTEN is accepted only when power use is unlimited. Otherwise the period falls back to
     * MEDIUM and negative runs. Both callbacks run synchronously on the caller's thread.
     */
    fun setWidgetUpdateFrequencyOften(positive: () -> Unit, negative: () -> Unit) {
        if (androidUseCase.isPowerUnlimited()) {
            flowUpdatePeriod.tryEmit(WidgetUpdatePeriod.OFTEN)
            positive()
        } else {
            flowUpdatePeriod.tryEmit(WidgetUpdatePeriod.MEDIUM)
            negative()
        }
    }

    fun onWidgetSave() {
        // Order matters: tracking is marked successful, then the widget and period are stored, and
        // the saved flag flips last. An observer of externalFlowWidgetSaved therefore sees true
        // only after both writes have returned.
        viewModelScope.launch(defaultDispatcher) {
            val widgetItem = flowWidget.value
            tracking.setSuccessful(widgetItem)
            roomUseCase.saveWidgetItem(widgetItem)
            prefsUseCase.setUpdatePeriod(flowUpdatePeriod.value)
            flowWidgetSaved.tryEmit(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // A new scope is used because viewModelScope is cancelled once the view model is cleared.
        // The empty handler drops any failure, including an unassigned session. invokeOnCompletion
        // closes the executor whether the close succeeds or fails.
        CoroutineScope(apiDispatcher + CoroutineExceptionHandler { _, _ -> }).launch {
            serverUseCase.closeSession(session)
        }.invokeOnCompletion { apiDispatcher.close() }
        // Tracking ends with whether the widget was saved, read when onCleared runs.
        tracking.finish(flowWidgetSaved.value)
    }

    /**
     * Loads per-item extras with the current session. Failures in the visible part propagate to
     * the caller's coroutine, so errorHandler can show them when it is installed there.
     */
    protected suspend fun loadMinorData(items: List<WidgetDataItem>) {
        val widgetItem = flowWidget.value
        // Items visible at the current height load first, the rest load in the background
        val split = widgetItem.widgetType.visible(widgetItem.currentHeight).toInt()
        // visible returns a number that toInt truncates. For example, 3.7 gives split 3, so with
        // 10 items the first 3 load here and the remaining 7 load in the background child. When
        // split is at least the list size, take returns every item and drop returns an empty list,
        // so no child starts.
        items.take(split).loadMinors(
            session = session,
            iconsUseCase = iconsUseCase,
            chartUseCase = chartUseCase,
            loadCharts = widgetItem.widgetType.isCharts
        )
        val nextMinors = items.drop(split)
        if (nextMinors.isNotEmpty()) {
            // supervisorScope suspends until the background launch finishes, so loadMinorData
            // returns only after every item has loaded; the early return is that the visible items
            // are loaded before the rest start. A failure in the rest is dropped by
            // silentErrorHandler and never reaches errorHandler.
            supervisorScope {
                launch(defaultDispatcher + silentErrorHandler) {
                    nextMinors.loadMinors(
                        session = session,
                        iconsUseCase = iconsUseCase,
                        chartUseCase = chartUseCase,
                        loadCharts = widgetItem.widgetType.isCharts
                    )
                }
            }
        }
    }

    /**
     * Repeats init's environment and period reads, so changes made outside the app since then are
     * pushed again into both flows.
     */
    fun readAndroidEnvironment() {
        viewModelScope.launch(defaultDispatcher) {
            val data = SystemData(
                androidUseCase.isPowerUnlimited(),
                androidUseCase.isBackGroundRestricted(),
                androidUseCase.isDayNightSupported()
            )
            flowSystemEnvironment.emit(data)
        }
        viewModelScope.launch(defaultDispatcher) {
            val period = getUpdatePeriod(androidUseCase, prefsUseCase)
            flowUpdatePeriod.emit(period)
        }
    }

    fun trackSettingsInteraction(element: ConfigureElement) {
        tracking.trackSettingsInteraction(element)
    }

}
