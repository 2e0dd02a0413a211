/*
 * Implements ApiRepository by passing each request to a top-level network function, along with the
 * shared OkHttpClient. Each call runs inside withContext(defaultApiDispatcher), so callers can
 * invoke these suspend functions from any coroutine context. The two session methods also read the
 * device id from PrefsRepository. If the first mode they try throws NoTradingAccountException,
 * they open a session in a second mode instead. No other exception is caught here, so other
 * failures reach the caller.
 */
package com.velrilio.widgets.lib.data.repository

import com.velrilio.widgets.lib.data.network.accounts
import com.velrilio.widgets.lib.data.network.chart
import com.velrilio.widgets.lib.data.network.groups
import com.velrilio.widgets.lib.data.network.icon
import com.velrilio.widgets.lib.data.network.logout
import com.velrilio.widgets.lib.data.network.marketNavItems
import com.velrilio.widgets.lib.data.network.markets
import com.velrilio.widgets.lib.data.network.positions
import com.velrilio.widgets.lib.data.network.sessions
import com.velrilio.widgets.lib.data.network.switchAccount
import com.velrilio.widgets.lib.data.network.watchListItems
import com.velrilio.widgets.lib.domain.errors.NoTradingAccountException
import com.velrilio.widgets.lib.domain.model.capital.CapitalCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.repository.ApiRepository
import com.velrilio.widgets.lib.domain.repository.PrefsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * defaultApiDispatcher defaults to Dispatchers.IO, which suits blocking OkHttp calls; it can be
 * replaced by another dispatcher, such as a test one.
 */
internal class ApiRepositoryImpl(
    private val okHttpClient: OkHttpClient,
    private val prefsRepository: PrefsRepository,
    private val defaultApiDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ApiRepository {

    /**
     * Tries LIVE first. If LIVE throws NoTradingAccountException, the result is a DEMO-only
     * session. Otherwise the result is the LIVE session, possibly combined with DEMO accounts.
     */
    override suspend fun requestSessionBothModes(credentials: CapitalCredentials, ) = withContext(defaultApiDispatcher) {
        try {
            sessions(okHttpClient, credentials, CapitalMode.LIVE, prefsRepository.getDeviceId())
                .let { session ->
                    // Merge demo accounts into the live session when the environment has a demo API
                    if (credentials.environment.getApiUrlForMode(CapitalMode.DEMO).isNotEmpty()) {
                        // This call is inside the try, so a NoTradingAccountException from the
                        // DEMO accounts request also discards the LIVE session and falls through
                        // to the DEMO fallback below.
                        session.combine(
                            accounts(okHttpClient, session, CapitalMode.DEMO)
                        )
                    } else {
                        session
                    }
                }
        } catch (_: NoTradingAccountException) {
            // The device id is read again here rather than reused from the first attempt. Any
            // exception thrown by this second sessions call is not caught.
            sessions(okHttpClient, credentials, CapitalMode.DEMO, prefsRepository.getDeviceId())
        }
    }

    /**
     * Like requestSessionBothModes, but it opens a single mode and never combines accounts.
     */
    override suspend fun requestSessionSingleMode(
        credentials: CapitalCredentials,
        startMode: CapitalMode
    ) = withContext(defaultApiDispatcher) {
        try {
            sessions(okHttpClient, credentials, startMode, prefsRepository.getDeviceId())
        } catch (_: NoTradingAccountException) {
            // The fallback mode comes from startMode.another(). Only one retry is made, so a
            // second NoTradingAccountException reaches the caller.
            sessions(okHttpClient, credentials, startMode.another(), prefsRepository.getDeviceId())
        }
    }

    /**
     * This and the methods below only move the matching network call onto defaultApiDispatcher and
     * return its result.
     */
    override suspend fun requestAccounts(session: CapitalSession, mode: CapitalMode) =
        withContext(defaultApiDispatcher) {
            accounts(okHttpClient, session, mode)
        }

    override suspend fun requestPositions(session: CapitalSession, mode: CapitalMode) =
        withContext(defaultApiDispatcher) {
            positions(okHttpClient, session, mode)
        }

    override suspend fun requestGroups(session: CapitalSession, locale: String) =
        withContext(defaultApiDispatcher) {
            groups(okHttpClient, session, locale)
        }

    override suspend fun requestWatchListItems(session: CapitalSession, id: String) =
        withContext(defaultApiDispatcher) {
            watchListItems(okHttpClient, session, id)
        }

    override suspend fun requestMarketNavItems(session: CapitalSession, id: String) =
        withContext(defaultApiDispatcher) {
            marketNavItems(okHttpClient, session, id)
        }

    override suspend fun requestMarkets(session: CapitalSession, epics: List<String>, searchTerm: String) =
        withContext(defaultApiDispatcher) {
            markets(okHttpClient, session, epics, searchTerm)
        }

    /**
     * Reuses the same client and dispatcher as the other requests.
     */
    override suspend fun requestLogout(session: CapitalSession) = withContext(defaultApiDispatcher) {
        logout(okHttpClient, session)
    }

    override suspend fun requestAccountSwitch(session: CapitalSession, accountId: String, mode: CapitalMode) =
        withContext(defaultApiDispatcher) {
            switchAccount(okHttpClient, session, accountId, mode)
        }

    override suspend fun requestChart(session: CapitalSession, mode: CapitalMode, epic: String) =
        withContext(defaultApiDispatcher) {
            chart(okHttpClient, session, mode, epic)
        }

    override suspend fun requestIcon(session: CapitalSession, mode: CapitalMode, epic: String) =
        withContext(defaultApiDispatcher) {
            icon(okHttpClient, session, mode, epic)
        }
}
