/*
 * Pulls fresh widget data from the server through one session, writes it into the in-memory widget
 * wrappers and turns failures into a FetchResults value. fetchData chooses how to open the session
 * from the set of modes the widgets need. It opens a live session when only watchlist widgets
 * exist, runs the collection phases and then closes the session. The phases run in a fixed order:
 * user and token checks, balances, per-account positions with account switches, watchlist names
 * and items, chart instruments, and finally icons and charts. NonTerminalException is caught per
 * account, watchlist or epic group and stamped on those widgets as UpdateError. TerminalException,
 * IOException and any other exception end the fetch with a matching result. The WidgetsList is
 * shared mutable state that the phases change through updateWidget, so later phases see earlier
 * writes.
 */
package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.analytics.WidgetTrackingSession
import com.velrilio.widgets.lib.data.network.PositionsResponse
import com.velrilio.widgets.lib.domain.errors.NonTerminalException
import com.velrilio.widgets.lib.domain.errors.TerminalException
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.AccountUpdate
import com.velrilio.widgets.lib.domain.model.FetchResults
import com.velrilio.widgets.lib.domain.model.TokenUpdate
import com.velrilio.widgets.lib.domain.model.UpdateBalance
import com.velrilio.widgets.lib.domain.model.UpdateError
import com.velrilio.widgets.lib.domain.model.UpdatePositions
import com.velrilio.widgets.lib.domain.model.UpdateWatchlistItems
import com.velrilio.widgets.lib.domain.model.UpdateWatchlistNames
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.widget.type.WidgetType
import com.velrilio.widgets.lib.domain.model.UserUpdate
import com.velrilio.widgets.lib.domain.model.WidgetDataType
import com.velrilio.widgets.lib.domain.model.WidgetItemWrapper
import com.velrilio.widgets.lib.domain.model.WidgetWatchListType
import com.velrilio.widgets.lib.domain.model.WidgetsList
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.capital.CapitalCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalMarketGroup
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.usecase.ChartUseCase
import com.velrilio.widgets.lib.domain.usecase.IconUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.ServerUseCase
import com.velrilio.widgets.lib.utils.getReplacementWatchlist
import com.velrilio.widgets.lib.utils.loadChartsByEpic
import com.velrilio.widgets.lib.utils.loadIcons
import com.velrilio.widgets.lib.utils.retryIOBlock
import com.velrilio.widgets.lib.utils.toAccounts
import java.io.IOException
import org.koin.java.KoinJavaComponent.inject

/**
 * Has no instance state; all work lives in the companion object, so callers use
 * WidgetDataFetcherTask.fetchData without creating an instance.
 */
class WidgetDataFetcherTask {

    companion object {
        /**
         * Each dependency is resolved lazily from the global Koin context on first access;
         * serverUseCase is internal, so other code in the module reuses the same instance.
         */
        internal val serverUseCase: ServerUseCase by inject(ServerUseCase::class.java)
        private val prefsUseCase: PrefsUseCase by inject(PrefsUseCase::class.java)
        private val iconsUseCase: IconUseCase by inject(IconUseCase::class.java)
        private val chartUseCase: ChartUseCase by inject(ChartUseCase::class.java)

        /**
         * Collect data from server
         * @param credentials - holds user credentials
         * @param widgets - holds loaded Widget in system
         *
         * @return - Fetch Result
         */
        internal suspend fun fetchData(
            credentials: CapitalCredentials,
            widgets: WidgetsList,
            tracking: WidgetTrackingSession? = null
        ): FetchResults {
            try {
                // The set of requested modes picks the branch; an empty set with no watchlist
                // widget matches no branch, so nothing is fetched and SuccessLoaded is still
                // returned.
                val modes = widgets.getModes()
                when {
                    // Two modes means the widgets need accounts of both kinds, so the session is
                    // opened with live and demo accounts and every phase runs.
                    modes.size == 2 -> {
                        // user is good to fetch both modes
                        val sessionWithLiveDemoAccounts =
                            serverUseCase.getSessionWithLiveDemoAccounts(credentials)
                        // A NonTerminalException escaping the phases stops the remaining
                        // collection but is only reported, so closeSession below still runs.
                        try {
                            collectAll(sessionWithLiveDemoAccounts, widgets, modes)
                        } catch (e: NonTerminalException) {
                            // all non terminal should be reported
                            tracking?.trackException(sessionWithLiveDemoAccounts.userId, e)
                        }
                        serverUseCase.closeSession(sessionWithLiveDemoAccounts)
                    }
                    // A single mode opens a session limited to that mode's accounts; modes.first()
                    // is its only element.
                    modes.size == 1 -> {
                        // go by single mode
                        val sessionWithSingleModeAccounts =
                            serverUseCase.getSessionWithSingleModeAccounts(
                                credentials, modes.first()
                            )
                        try {
                            collectAll(sessionWithSingleModeAccounts, widgets, modes)
                        } catch (e: NonTerminalException) {
                            // all non terminal should be reported
                            tracking?.trackException(sessionWithSingleModeAccounts.userId, e)
                        }
                        serverUseCase.closeSession(sessionWithSingleModeAccounts)
                    }
                    // no positions account at least one account is demo or live
                    widgets.isAnyWatchList() -> {
                        // load as live
                        val sessionWithSingleModeAccounts =
                            serverUseCase.getSessionWithSingleModeAccounts(
                                credentials, CapitalMode.LIVE
                            )
                        try {
                            // With no account mode requested, only watchlist data and the icons
                            // and charts built from it are loaded; balances, positions and
                            // instruments are skipped.
                            collectWatchListsAndItem(sessionWithSingleModeAccounts, widgets)
                            collectMinors(sessionWithSingleModeAccounts, widgets)
                        } catch (e: NonTerminalException) {
                            // all non terminal should be reported
                            tracking?.trackException(sessionWithSingleModeAccounts.userId, e)
                        }
                        serverUseCase.closeSession(sessionWithSingleModeAccounts)
                    }
                }
                // Reached after any branch, or none, as long as every failure was non-terminal.
                return FetchResults.SuccessLoaded
            } catch (terminal: TerminalException) {
                // A terminal error carries its own result, so the mapping to FetchResults lives in
                // the exception.
                return terminal.getResult()
            } catch (io: IOException) {
                // An IOException from opening the session or from a phase is reported as a
                // connection problem; it must be caught before Exception below, which would
                // otherwise take it.
                return FetchResults.ConnectionError
            } catch (unKnown: Exception) {
                // Any other exception becomes a fatal UNKNOWN error tagged with the user id from
                // the credentials, because the session may never have been opened.
                return FetchResults.FatalError(credentials.userIdString(), WidgetErrorTypes.UNKNOWN, unKnown.message)
            }
        }

        /**
         * Collect all possible data
         */
        private suspend fun collectAll(
            session: CapitalSession,
            widgets: WidgetsList,
            modes: Set<CapitalMode>
        ) {
            // Widget ownership is corrected before the account map is built, so the map and every
            // later write use the session's user, token and accounts.
            checkUserIdsForAccountsWidgets(session, widgets)
            // Runs after the user check, so a widget that just got a new user also falls back to
            // session.start when its account id is not among the session's accounts.
            checkRemovedAccountsOnWidgets(session, widgets)
            // Keys are account ids and values list the wrappers that show that account; the same
            // map serves balances, positions and error marking.
            val mapAccountToWidget = widgets.getAccountsToWidgetsMap()
            // 1 phase - update balance from session
            writeBalanceToWidgets(session, mapAccountToWidget)
            // 2 phase - load positions for requested modes
            if (modes.contains(CapitalMode.LIVE)) {
                // Live goes through the overload that treats session.start as already active and
                // reads its positions without a switch; the demo call below uses the mode
                // overload, which switches for every account.
                collectPositions(
                    session,
                    session.start,
                    widgets.widgets.toAccounts(CapitalMode.LIVE, WidgetDataType.POSITIONS),
                    mapAccountToWidget
                )
            }
            if (modes.contains(CapitalMode.DEMO)) {
                collectPositions(
                    session,
                    CapitalMode.DEMO,
                    widgets.widgets.toAccounts(CapitalMode.DEMO, WidgetDataType.POSITIONS),
                    mapAccountToWidget
                )
            }
            // 3 phase - update watch list
            collectWatchListsAndItem(session, widgets)
            // the chart widgets' instruments
            collectInstruments(session, widgets)
            // 4 phase - load icons and charts
            collectMinors(session, widgets)
        }

        /**
         * Realigns account widgets with the session. A foreign user id gets both user id and token
         * replaced under UserUpdate, a matching user with a stale token gets only the token under
         * TokenUpdate, and widgets already in step are left alone.
         */
        private fun checkUserIdsForAccountsWidgets(
            playerSession: CapitalSession,
            widgets: WidgetsList
        ) {
            val accountsWidgets = widgets.getAccountsWidgets()
            for (e in accountsWidgets) {
                val widget = e.widget
                if (widget.userId != playerSession.userId) {
                    // widget's user data is wrong
                    e.updateWidget(UserUpdate) {
                        widget.copy(userId = playerSession.userId, tokenCode = playerSession.tokenCode)
                    }
                } else if (widget.tokenCode != playerSession.tokenCode) {
                    e.updateWidget(
                        TokenUpdate
                    ) { it.copy(tokenCode = playerSession.tokenCode) }
                }
            }
        }

        /**
         * Any account widget whose account id is missing from the session's accounts is pointed at
         * session.start, so it shows the session's starting account instead of an account the
         * session no longer lists.
         */
        private fun checkRemovedAccountsOnWidgets(
            playerSession: CapitalSession,
            widgets: WidgetsList
        ) {
            val accounts = playerSession.accounts.map { it.account.accountId }
            for (e in widgets.getAccountsWidgets()) {
                val widget = e.widget
                if (!accounts.contains(widget.account.accountId)) {
                    // widget's account is no longer in the session
                    e.updateWidget(AccountUpdate) { widget.copy(account = playerSession.start) }
                }
            }
        }

        /**
         * Collects data that is less important that main data
         */
        private suspend fun collectMinors(
            session: CapitalSession,
            widgets: WidgetsList
        ) {
            // collect icons
            collectIcons(session, widgets)
            // collect charts
            collectCharts(session, widgets)
        }

        /**
         * Collect data for watchList
         */
        private suspend fun collectWatchListsAndItem(session: CapitalSession, widgets: WidgetsList) {
            // The early return skips the groups request and the locale read when no widget is a
            // watchlist.
            if (!widgets.isAnyWatchList()) {
                return // none of provided widgets is watch_list type
            }
            // Names run first because they can swap a deleted or foreign watchlist, and
            // collectWatchListsData groups widgets by the watchlist id as it stands afterwards.
            collectWatchListsNames(session, widgets)
            collectWatchListsData(session, widgets)
        }

        /**
         * Update balance for provided accounts in list from session
         */
        private fun writeBalanceToWidgets(
            session: CapitalSession,
            mapAccountToWidget: Map<String, List<WidgetItemWrapper>>
        ) {
            // Walks the session's accounts rather than the widgets, so a widget whose account is
            // not in the map gets no balance here; positions may overwrite this balance later.
            session.accounts.forEach {
                mapAccountToWidget[it.account.accountId]?.forEach { wi ->
                    wi.updateWidget(UpdateBalance) { w -> w.copy(balance = it.balance) }
                }
            }
        }

        private fun applyUpdateError(
            mapIdsToWidgets: Map<String, List<WidgetItemWrapper>>,
            key: String,
            exception: NonTerminalException
        ) {
            // Marks every wrapper under the key and ignores an unknown key; depending on the
            // caller, the key is an account id, a watchlist id or an epic.
            mapIdsToWidgets[key]?.forEach {
                it.updateError(UpdateError(exception.errorTypes))
            }
        }

        /**
         * Loads positions for the current account first, then switches to each remaining account
         * and loads its positions; failures are reported on the widgets
         */
        private suspend fun collectPositions(
            session: CapitalSession,
            currentAccount: CapitalAccount,
            accountsForPositions: MutableSet<CapitalAccount>,
            mapAccountToWidgets: Map<String, List<WidgetItemWrapper>>,
        ) {
            // fetch current position
            if (accountsForPositions.contains(currentAccount)) {
                // The start account is read without a switchAccount call because the session is
                // already on it; the request uses that account's own mode.
                try {
                    val resp = serverUseCase.getPositions(session, currentAccount.mode)
                    writePositionsToWidget(currentAccount, mapAccountToWidgets, resp)
                } catch (exception: NonTerminalException) {
                    applyUpdateError(mapAccountToWidgets, currentAccount.accountId, exception)
                }
            }
            // Removes the start account from the caller's set in place, so the loop below never
            // switches back to it.
            accountsForPositions.remove(currentAccount)
            // Each remaining account costs one switch plus one positions request. A failure marks
            // only that account's widgets, and the loop goes on from whichever account the session
            // was last switched to.
            accountsForPositions.forEach { e ->
                try {
                    // switch to target account
                    serverUseCase.switchAccount(session, e)
                    // get positions for newly switched account
                    val resp = serverUseCase.getPositions(session, e.mode)
                    // write positions to repective widget
                    writePositionsToWidget(e, mapAccountToWidgets, resp)
                } catch (exception: NonTerminalException) {
                    applyUpdateError(mapAccountToWidgets, e.accountId, exception)
                }
            }
        }

        /**
         * Initiate account switch and then write positions
         */
        private suspend fun collectPositions(
            session: CapitalSession,
            mode: CapitalMode,
            widgetsAccounts: Set<CapitalAccount>,
            mapAccountToWidgets: Map<String, List<WidgetItemWrapper>>
        ) {
            // Only accounts the session knows are requested; for example, widget accounts {a1, a2}
            // with session accounts {a1, a3} request only a1.
            val sessionAccount =
                session.accounts.map { it.account.accountId }.toSet()
            val accountsForPositions = widgetsAccounts.filter { sessionAccount.contains(it.accountId) }
            accountsForPositions.forEach { account ->
                try {
                    // switch to target account
                    serverUseCase.switchAccount(session, account)
                    // get positions for newly switched account
                    val resp = serverUseCase.getPositions(session, mode)
                    // write positions to repective widget
                    writePositionsToWidget(account, mapAccountToWidgets, resp)
                } catch (exception: NonTerminalException) {
                    applyUpdateError(mapAccountToWidgets, account.accountId, exception)
                }
            }
        }

        private fun writePositionsToWidget(
            account: CapitalAccount,
            mapAccountToWidget: Map<String, List<WidgetItemWrapper>>,
            resp: PositionsResponse
        ) {
            // Each wrapper of the account gets its own view of the response and then two updates,
            // one with the positions and one with their profit and loss as the balance.
            mapAccountToWidget[account.accountId]?.forEach { wi ->
                val own = resp.forWidget(wi.widget)
                wi.updateWidget(UpdatePositions, WritePositionsToWidgetUpdate(own))
                // The profit and loss from the positions response is written after the session
                // balance, so it takes precedence for these widgets.
                wi.updateWidget(UpdateBalance, WritePositionsProfitLossUpdate(own))
            }
        }

        /**
         * An instrument's P&L widget keeps the positions on its configured instrument, and their
         * profit and loss; other widgets the whole account's.
         */
        private fun PositionsResponse.forWidget(widget: WidgetItem): PositionsResponse {
            // Other widget types get the response unchanged. For example, with positions on A (upl
            // 5 and 3) and B (upl -2), an instrument P&L widget on A keeps the two A positions
            // with a total of 8.
            if (widget.widgetType != WidgetType.INSTRUMENT_PNL) return this
            val own = positions.filter { it.epic == widget.widgetConfig.epic }
            return PositionsResponse(own, own.sumOf { it.upl })
        }

        /**
         * Loads the market of each chart widget's configured instrument into its data list; the
         * chart itself is loaded with the other charts.
         */
        private suspend fun collectInstruments(session: CapitalSession, widgets: WidgetsList) {
            // Both an instrument data type and a non-empty epic are required, and this filter is
            // what the !! below relies on.
            val instrumentWidgets = widgets.widgets.filter {
                it.widgetType.dataType.isInstrument && !it.widget.widgetConfig.epic.isNullOrEmpty()
            }
            if (instrumentWidgets.isEmpty()) return
            // Grouping by epic lets one getMarkets call cover every widget; two widgets on X and
            // one on Y request [X, Y] once.
            val epicToWidgets = instrumentWidgets.groupBy { it.widget.widgetConfig.epic!! }
            try {
                val markets = serverUseCase.getMarkets(session, epicToWidgets.keys.toList())
                instrumentWidgets.forEach { e ->
                    e.updateWidget(UpdateWatchlistItems) {
                        // Each widget keeps only the markets with its own epic, and the new list
                        // replaces its previous data list.
                        it.copy(dataList = WidgetDataList(true, markets.filter { m -> m.epic == it.widgetConfig.epic }))
                    }
                }
            } catch (exception: NonTerminalException) {
                // The single request failing marks every instrument widget, one epic key at a
                // time.
                epicToWidgets.keys.forEach { applyUpdateError(epicToWidgets, it, exception) }
            }
        }

        /**
         * Find out charts needed for loading and loads them
         */
        private suspend fun collectCharts(session: CapitalSession, widgets: WidgetsList) {
            // A linked set drops duplicate epics and keeps first-seen order, so items X, Y, X
            // across widgets give [X, Y]. It reads dataList, so it must run after the watchlist
            // and instrument phases have filled it.
            val epics = linkedSetOf<String>()
            widgets.widgets.filter {
                it.widgetType.isCharts
            }.forEach {
                it.widget.dataList.items.forEach { item ->
                    epics.add(item.epic)
                }
            }
            epics.toList().loadChartsByEpic(chartUseCase, session)
        }

        /**
         * Synchronize watchList with server
         * should also find out watchList user connected to.
         * Potential error:
         * - wrong watch list type
         * - another user
         * - wrong token
         */
        private suspend fun collectWatchListsNames(session: CapitalSession, widgets: WidgetsList) {
            // The app locale's language is sent with the groups request.
            val localeLanguage = prefsUseCase.appLocale.language
            val watchListGroups = serverUseCase.getGroups(session, localeLanguage)
            val existedIds = watchListGroups.map { it.watchlist.id }.toSet()
            // The user checks run before the loops below, so a foreign widget may already have
            // switched to a replacement watchlist before names and deletions are resolved.
            checkUserIdsForWatchListsWidgets(session, widgets, watchListGroups)
            val watchListsWidgets = widgets.getWatchListsWidgets()
            // After this loop every watchlist widget carries the session's user and token,
            // including foreign ones that found no replacement.
            watchListsWidgets.forEach { e ->
                e.updateWidget(AccountUpdate) {
                    it.copy(userId = session.userId, tokenCode = session.tokenCode)
                }
            }
            // Refreshes the stored watchlist, for example a renamed group, for each widget whose
            // id still exists on the server.
            watchListsWidgets.forEach { e ->
                watchListGroups.forEach { g ->
                    if (e.widget.watchlist.id == g.watchlist.id) {
                        e.updateWidget(UpdateWatchlistNames) { it.copy(watchlist = g.watchlist) }
                    }
                }
            }
            // A widget whose id is not among the groups takes what getReplacementWatchlist
            // returns, or keeps its old watchlist when that is null.
            watchListsWidgets.forEach { e ->
                if (!existedIds.contains(e.widget.watchlist.id)) {
                    // watchList was deleted
                    e.updateWidget(UpdateWatchlistNames) {
                        it.copy(watchlist = watchListGroups.getReplacementWatchlist(it.watchlist) ?: it.watchlist)
                    }
                }
            }
        }

        /**
         * A foreign user's widget is moved only when a replacement watchlist exists; otherwise it
         * is left to the later loops. A matching user with a stale token gets only the new token.
         */
        private fun checkUserIdsForWatchListsWidgets(
            playerSession: CapitalSession,
            widgets: WidgetsList,
            watchListGroups: List<CapitalMarketGroup>
        ) {
            val accountsWidgets = widgets.getWatchListsWidgets()
            for (e in accountsWidgets) {
                val widget = e.widget
                if (widget.userId != playerSession.userId) {
                    // widget's user data is wrong
                    val replacementWatchlist =
                        watchListGroups.getReplacementWatchlist(widget.watchlist)
                    if (replacementWatchlist != null) {
                        // replacement found
                        e.updateWidget(
                            UserUpdate
                        ) {
                            it.copy(
                                userId = playerSession.userId,
                                tokenCode = playerSession.tokenCode,
                                watchlist = replacementWatchlist
                            )
                        }
                    }
                } else if (widget.tokenCode != playerSession.tokenCode) {
                    e.updateWidget(
                        UserUpdate
                    ) { it.copy(tokenCode = playerSession.tokenCode) }
                }
            }
        }

        /**
         * Update data for available watchLists
         */
        private suspend fun collectWatchListsData(session: CapitalSession, widgets: WidgetsList) {
            // Widgets are grouped by watchlist id so each list is loaded once; the type map
            // supplies the list type and falls back to WATCHLIST for an id it lacks.
            val watchListToWidgets = widgets.getWatchLists2WidgetsMap()
            val watchLists2type = widgets.getWatchLists2TypeMap()
            watchListToWidgets.forEach { (id, watchListWidgets) ->
                val type = watchLists2type.getOrDefault(id, WidgetWatchListType.WATCHLIST)
                try {
                    // The update runs inside retryIOBlock; a NonTerminalException that escapes
                    // marks only this watchlist's widgets, and the other lists still load.
                    retryIOBlock(false, 3) {
                        updateWatchListsWidgets(session, id, type, watchListWidgets)
                    }
                } catch (exception: NonTerminalException) {
                    applyUpdateError(watchListToWidgets, id, exception)
                }
            }
        }

        /**
         * Find out icons needed for data list widgets and loads them
         */
        private suspend fun collectIcons(session: CapitalSession, widgets: WidgetsList) {
            // Pairs of epic and symbol from every data-list widget are deduplicated in first-seen
            // order, so an instrument shown in several widgets yields one icon request.
            val epic2symbolSet = linkedSetOf<Pair<String, String>>()
            widgets.widgets.filter {
                it.widgetType.isDataList
            }.forEach {
                it.widget.dataList.items.forEach { dl ->
                    epic2symbolSet.add(Pair(dl.epic, dl.symbol))
                }
            }
            epic2symbolSet.toList().loadIcons(iconsUseCase, session)
        }
    }
}
