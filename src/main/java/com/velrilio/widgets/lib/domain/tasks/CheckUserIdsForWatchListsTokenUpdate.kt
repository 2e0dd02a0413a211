package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

/**
 * update the item with a newer token so we can pass authentication to other tasks
 */
internal class CheckUserIdsForWatchListsTokenUpdate(
    private val session: CapitalSession
) : (WidgetItem) -> WidgetItem {
    /**
     * Only the token is replaced with the session's current one; the user id, watchlist and data
     * stay as they were.
     */
    override fun invoke(it: WidgetItem): WidgetItem = it.copy(tokenCode = session.tokenCode)
}
