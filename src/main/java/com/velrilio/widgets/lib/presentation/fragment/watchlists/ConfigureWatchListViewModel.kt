/*
 * Drives the watchlist configuration screen. Once credentials are present, it opens a live
 * session, fetches the account's watchlist groups, picks one for the widget and loads that group's
 * items. The bundles shown in the picker come from a WatchListsCache, and the results of its init,
 * select and store calls are pushed to flowWatchLists. onRefresh reuses a cached bundle that
 * matches the widget's watchlist and otherwise runs createSession again.
 */
package com.velrilio.widgets.lib.presentation.fragment.watchlists

import androidx.lifecycle.viewModelScope
import com.velrilio.widgets.lib.cache.WatchListsCache
import com.velrilio.widgets.lib.domain.errors.EmptyCredentialsException
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.WidgetDrawStatePreview
import com.velrilio.widgets.lib.domain.model.capital.AvailableCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalMarketGroup
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.EmptyCredentials
import com.velrilio.widgets.lib.domain.model.db.AppearanceData
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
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
import java.util.Calendar
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

internal class ConfigureWatchListViewModel(
    serverUseCase: ServerUseCase,
    credentialsUseCase: CredentialsUseCase,
    roomUseCase: RoomUseCase,
    androidUseCase: AndroidUseCase,
    monitoringUseCase: MonitoringUseCase,
    prefsUseCase: PrefsUseCase,
    iconsUseCase: IconUseCase,
    chartUseCase: ChartUseCase,
) :
    BaseConfigureViewModel(
        serverUseCase,
        credentialsUseCase,
        prefsUseCase,
        roomUseCase,
        androidUseCase,
        monitoringUseCase,
        iconsUseCase,
        chartUseCase
    ) {
    private val watchListsCache = WatchListsCache()

    /**
     * Replay of one gives a late collector the latest list, and dropping the oldest value means
     * tryEmit never fails for lack of buffer space.
     */
    private val _flowWatchLists =
        MutableSharedFlow<List<WatchListConfigureBundle>>(
            1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val flowWatchLists: SharedFlow<List<WatchListConfigureBundle>> = this._flowWatchLists.asSharedFlow()

    override fun createSession() {
        viewModelScope.launch(apiDispatcher + errorHandler) {
            // Empty credentials end the coroutine with an exception, so no session or watchlist
            // request is made.
            when (val credentials = credentialsUseCase.getAppCredentials()) {
                is EmptyCredentials -> throw EmptyCredentialsException()
                is AvailableCredentials -> {
                    // The cache's initial list is emitted before any network call and is built
                    // from the widget as it stands now.
                    _flowWatchLists.tryEmit(watchListsCache.init(flowWidget.value))

                    session = serverUseCase.getSessionWithSingleModeAccounts(
                        credentials.credentials,
                        CapitalMode.LIVE
                    )
                    tracking.setupUser(session.userId)

                    val widget = flowWidget.updateAndGet { it.applySession(session) }

                    val watchLists = serverUseCase.getGroups(session, prefsUseCase.appLocale.language)

                    val updated = flowWidget.updateAndGet {
                        it.copy(
                            watchlist = findWatchlist(watchLists, widget).watchlist,
                        )
                    }

                    // A bundle is selected and its items loaded only when the cache's store call
                    // returns one; a null result leaves the picker list unchanged.
                    watchListsCache.store(watchLists, updated)
                        ?.let {
                            setWatchList(it)
                        }
                }

            }

        }
    }

    override fun onRefresh() {
        // A cache hit makes no server call, while a miss shows the refreshing state and rebuilds
        // the session, which fetches the groups again.
        val cached = watchListsCache.findId(flowWidget.value.watchlist.id)
        if (cached != null) {
            setWatchList(cached)
        } else {
            flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(refreshing = true))
            createSession()
        }
    }

    // Keeps the widget's current watchlist when still valid, otherwise falls back to the first group
    private fun findWatchlist(
        watchLists: List<CapitalMarketGroup>,
        widgetItem: WidgetItem
    ): CapitalMarketGroup {
        if (widgetItem.watchlist.validWatchList) {
            watchLists.find { it.watchlist.id == widgetItem.watchlist.id }?.let { return it }
        }
        // first() throws NoSuchElementException when the server returns no groups. A saved id that
        // is missing from the list also falls through to here.
        return watchLists.first()
    }

    fun setWatchList(selected: WatchListConfigureBundle) {
        flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(refreshing = true))

        // The widget switches to the bundle's watchlist and to any data the bundle already holds
        // before the request, so the preview changes at once.
        flowWidget.update { it.copy(watchlist = selected.watchList, dataList = selected.dataList) }

        _flowWatchLists.tryEmit(watchListsCache.select(selected))

        viewModelScope.launch(apiDispatcher + errorHandler) {
            val watchLists = serverUseCase.getGroupsItems(
                session,
                selected.watchList.id,
                selected.watchList.watchListType
            )

            // storeLoaded mutates the selected bundle in place, so anything holding that instance
            // sees the new items.
            selected.storeLoaded(watchLists)
            loadMinorData(watchLists)

            flowWidget.update {
                // A response for a watchlist the user has since left is dropped, so a slow request
                // cannot overwrite a newer selection.
                if (it.watchlist.id == selected.watchList.id) {
                    it.copy(
                        dataList = WidgetDataList(true, watchLists),
                        appearance = AppearanceData(true),
                        updateTime = Calendar.getInstance().timeInMillis
                    )
                } else {
                    it
                }
            }

            // The refreshing flag is cleared even when the response was discarded as stale.
            flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(refreshing = false))
        }
    }

    fun setWatchListById(selectedId: String) {
        // An id the cache does not know is ignored and no request is made.
        watchListsCache.findId(selectedId)
            ?.let { setWatchList(it) }
    }

}
