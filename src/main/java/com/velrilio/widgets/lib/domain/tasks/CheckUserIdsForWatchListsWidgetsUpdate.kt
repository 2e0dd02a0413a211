package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.model.capital.CapitalWatchList
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

/**
 * check authentication for widgets watchlist to get updated data based for new authentication
 */
internal class CheckUserIdsForWatchListsWidgetsUpdate(
    private val session: CapitalSession,
    private val newWatchlist: CapitalWatchList
) : (WidgetItem) -> WidgetItem {
    /**
     * The user id and token come from the session and the watchlist is replaced whole by the one
     * given at construction.
     */
    override fun invoke(it: WidgetItem): WidgetItem = it.copy(
        userId = session.userId,
        tokenCode = session.tokenCode,
        watchlist = newWatchlist
    )
}
