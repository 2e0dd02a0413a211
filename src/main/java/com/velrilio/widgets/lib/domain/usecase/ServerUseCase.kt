/*
 * Wraps ApiRepository for the widget code, choosing which request to make. Most methods take the
 * CapitalSession from one of the two session calls, so a session has to be requested before
 * accounts, positions, groups or markets. Only closeSession and getGroupsItems hold logic: the
 * first ignores a null session and a failed logout, and the second picks the request by watchlist
 * type.
 */
package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetWatchListType
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.capital.CapitalCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.repository.ApiRepository

/**
 * The broker API as the widgets use it: sessions, accounts, positions and watchlists.
 */
internal class ServerUseCase(private val apiRepository: ApiRepository) {

    suspend fun getSessionWithLiveDemoAccounts(credentials: CapitalCredentials) =
        apiRepository.requestSessionBothModes(credentials)

    /**
     * Requests a session whose accounts are all of the given mode; the instrument configuration
     * asks for LIVE only.
     */
    suspend fun getSessionWithSingleModeAccounts(credentials: CapitalCredentials, mode: CapitalMode) =
        apiRepository.requestSessionSingleMode(credentials, mode)

    /**
     * A failed logout is ignored: the session ends on the server by itself.
     */
    suspend fun closeSession(session: CapitalSession?) {
        if (session == null) return
        try {
            apiRepository.requestLogout(session)
        } catch (_: Exception) {
        }
    }

    suspend fun getAccounts(session: CapitalSession, mode: CapitalMode) =
        apiRepository.requestAccounts(session, mode)

    /**
     * The account's id and mode both come from the CapitalAccount.
     */
    suspend fun switchAccount(session: CapitalSession, account: CapitalAccount) =
        apiRepository.requestAccountSwitch(session, account.accountId, account.mode)

    suspend fun getPositions(session: CapitalSession, mode: CapitalMode) =
        apiRepository.requestPositions(session, mode)

    suspend fun getGroups(session: CapitalSession, locale: String) =
        apiRepository.requestGroups(session, locale)

    /**
     * The when is exhaustive over WidgetWatchListType, so a new type won't compile until it gets a
     * branch here.
     */
    suspend fun getGroupsItems(session: CapitalSession, id: String, type: WidgetWatchListType): List<WidgetDataItem> =
        when (type) {
            WidgetWatchListType.WATCHLIST -> apiRepository.requestWatchListItems(session, id)
            WidgetWatchListType.MARKET_NAV -> apiRepository.requestMarketNavItems(session, id)
        }

    /**
     * Markets by epic with an empty search term; searchMarkets makes the same request the other
     * way round, with no epics and a term.
     */
    suspend fun getMarkets(session: CapitalSession, epics: List<String>) =
        apiRepository.requestMarkets(session, epics, "")

    suspend fun searchMarkets(session: CapitalSession, searchTerm: String) =
        apiRepository.requestMarkets(session, emptyList(), searchTerm)
}
