/*
 * Declares the suspending network calls to the trading backend. A CapitalSession is first obtained
 * from credentials, in one mode or both. That session is then passed to every later request.
 * Mode-specific calls also take a CapitalMode, so the same session serves either mode.
 */
package com.velrilio.widgets.lib.domain.repository

import com.velrilio.widgets.lib.data.network.PositionsResponse
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccountBalance
import com.velrilio.widgets.lib.domain.model.capital.CapitalCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalMarketGroup
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession

interface ApiRepository {

    /**
     * Opens a session for the single mode given as startMode.
     */
    suspend fun requestSessionSingleMode(
        credentials: CapitalCredentials,
        startMode: CapitalMode
    ): CapitalSession

    /**
     * Opens a session from the credentials alone, without choosing a mode.
     */
    suspend fun requestSessionBothModes(credentials: CapitalCredentials): CapitalSession

    suspend fun requestLogout(
        session: CapitalSession,
    )

    /**
     * The locale string is sent with the request, so the group names can be localized.
     */
    suspend fun requestGroups(session: CapitalSession, locale: String): List<CapitalMarketGroup>

    suspend fun requestAccounts(
        session: CapitalSession,
        mode: CapitalMode
    ): List<CapitalAccountBalance>

    /**
     * Returns chart values for one epic as floats, the same shape ChartCacheRepository stores.
     */
    suspend fun requestChart(
        session: CapitalSession,
        mode: CapitalMode,
        epic: String
    ): List<Float>

    suspend fun requestPositions(
        session: CapitalSession,
        mode: CapitalMode
    ): PositionsResponse

    /**
     * Switches the active account within the given mode. It returns nothing, so callers learn of
     * failure only through exceptions.
     */
    suspend fun requestAccountSwitch(
        session: CapitalSession,
        accountId: String,
        mode: CapitalMode
    )

    /**
     * Returns the raw icon bytes for an epic, which the caller still has to turn into a Bitmap.
     */
    suspend fun requestIcon(
        session: CapitalSession,
        mode: CapitalMode,
        epic: String
    ): ByteArray

    /**
     * Loads the items of the watchlist with this id.
     */
    suspend fun requestWatchListItems(
        session: CapitalSession,
        id: String
    ): List<WidgetDataItem>

    suspend fun requestMarketNavItems(
        session: CapitalSession,
        id: String
    ): List<WidgetDataItem>

    /** The markets of the given epics, or those matching the search term when no epic is given. */
    suspend fun requestMarkets(
        session: CapitalSession,
        epics: List<String>,
        searchTerm: String
    ): List<WidgetDataItem>
}
