/*
 * Holds the instrument configure screen's state: the session, the widget in flowWidget and the
 * market list in flowMarkets. createSession logs in, fits the widget to the session and shows the
 * market already chosen; search replaces the list with results; setInstrument stores the choice at
 * once and then loads the items the preview draws. Network work runs on apiDispatcher, and
 * failures go to errorHandler instead of the caller.
 */
package com.velrilio.widgets.lib.presentation.fragment.instrument

import androidx.lifecycle.viewModelScope
import com.velrilio.widgets.lib.domain.errors.EmptyCredentialsException
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.WidgetDrawStatePreview
import com.velrilio.widgets.lib.domain.model.capital.AvailableCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.EmptyCredentials
import com.velrilio.widgets.lib.domain.model.db.AppearanceData
import com.velrilio.widgets.lib.domain.usecase.AndroidUseCase
import com.velrilio.widgets.lib.domain.usecase.ChartUseCase
import com.velrilio.widgets.lib.domain.usecase.CredentialsUseCase
import com.velrilio.widgets.lib.domain.usecase.IconUseCase
import com.velrilio.widgets.lib.domain.usecase.MonitoringUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.domain.usecase.ServerUseCase
import com.velrilio.widgets.lib.presentation.fragment.configure.BaseConfigureViewModel
import com.velrilio.widgets.lib.utils.applySession
import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * The chart and P&L widgets' configuration: the instrument, found by a search of the markets. A
 * P&L widget follows the positions of the session's account on it.
 */
internal class ConfigureInstrumentViewModel(
    serverUseCase: ServerUseCase,
    credentialsUseCase: CredentialsUseCase,
    roomUseCase: RoomUseCase,
    androidUseCase: AndroidUseCase,
    monitoringUseCase: MonitoringUseCase,
    prefsUseCase: PrefsUseCase,
    iconsUseCase: IconUseCase,
    chartUseCase: ChartUseCase,
) : BaseConfigureViewModel(
    serverUseCase, credentialsUseCase, prefsUseCase, roomUseCase, androidUseCase, monitoringUseCase, iconsUseCase, chartUseCase
) {
    /**
     * With one slot and DROP_OLDEST, tryEmit never fails: the newest list replaces any older one,
     * and a new collector gets the last list at once.
     */
    private val _flowMarkets = MutableSharedFlow<List<WidgetDataItem>>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val flowMarkets: SharedFlow<List<WidgetDataItem>> = _flowMarkets.asSharedFlow()

    /**
     * The running search, kept so the next one can cancel it.
     */
    private var searchJob: Job? = null

    /** The instrument the widget has now. */
    val chosenEpic: String? get() = flowWidget.value.widgetConfig.epic

    override fun createSession() {
        // Exceptions, EmptyCredentialsException below among them, are thrown inside this coroutine
        // and reach errorHandler, not the caller.
        viewModelScope.launch(apiDispatcher + errorHandler) {
            when (val credentials = credentialsUseCase.getAppCredentials()) {
                is EmptyCredentials -> throw EmptyCredentialsException()
                is AvailableCredentials -> {
                    session = serverUseCase.getSessionWithSingleModeAccounts(credentials.credentials, CapitalMode.LIVE)
                    tracking.setupUser(session.userId)
                    val widget = flowWidget.updateAndGet {
                        // A P&L widget reads the positions of the account it was saved with, a new
                        // one those of the session's account.
                        it.applySession(session).let { w -> if (w.account.validAccount) w else w.copy(account = session.start) }
                    }
                    // The instrument already chosen is shown chosen; a new widget starts with none.
                    val current = widget.widgetConfig.epic?.let { serverUseCase.getMarkets(session, listOf(it)) }.orEmpty()
                    // Emitted before any search so the radio list shows the chosen market checked;
                    // a new widget gets an empty list.
                    _flowMarkets.tryEmit(current)
                    // With a chosen market, setInstrument loads its data and ends the refreshing
                    // state itself; without one, refreshing ends here.
                    current.firstOrNull()?.let { setInstrument(it) }
                        ?: flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(refreshing = false))
                }
            }
        }
    }

    override fun onRefresh() {
        flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(refreshing = true))
        createSession()
    }

    fun search(term: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(apiDispatcher + errorHandler) {
            // A blank term clears the list without a request.
            val markets = if (term.isBlank()) emptyList() else serverUseCase.searchMarkets(session, term)
            // A search cancelled while its request was in flight stops here, so after typing go
            // and then gol the older results can't replace the newer ones.
            ensureActive()
            _flowMarkets.tryEmit(markets)
        }
    }

    fun setInstrument(market: WidgetDataItem) {
        flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(refreshing = true))
        // The epic is stored before the request starts, so the guard in the update below can tell
        // whether a later choice came in meanwhile.
        val widget = flowWidget.updateAndGet { it.copy(widgetConfig = it.widgetConfig.copy(epic = market.epic)) }
        viewModelScope.launch(apiDispatcher + errorHandler) {
            val items = if (widget.widgetType == WidgetType.INSTRUMENT_PNL) {
                // Positions are read for the widget's account, so the session is switched to that
                // account first when it is on another one.
                if (session.currentAccountId.get() != widget.account.accountId) serverUseCase.switchAccount(session, widget.account)
                // Only the positions on this market stay, and they become the widget's list.
                serverUseCase.getPositions(session, widget.account.mode).positions.filter { it.epic == market.epic }
            } else {
                // A chart widget's only item is the market itself.
                listOf(market)
            }
            loadMinorData(items)
            // For a P&L widget the balance takes the summed profit and loss of the kept positions:
            // upl values 12.5 and -4.0 give 8.5.
            flowWidget.update {
                // A later choice wins over this one's slower answer.
                if (it.widgetConfig.epic != market.epic) it
                else it.copy(
                    dataList = WidgetDataList(true, items),
                    balance = if (it.widgetType == WidgetType.INSTRUMENT_PNL) it.balance.changeProfitLoss(items.sumOf { p -> p.upl }) else it.balance,
                    appearance = AppearanceData(true),
                    updateTime = System.currentTimeMillis()
                )
            }
            flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(refreshing = false))
        }
    }
}
