/*
 * Points a widget item at the watchlist of the first given market group.
 */
package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.capital.CapitalMarketGroup
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal class CollectFirstWatchListNameUpdate(private val watchLists: List<CapitalMarketGroup>) : (WidgetItem) -> WidgetItem {
    /**
     * The list must not be empty, or first() throws NoSuchElementException.
     */
    override operator fun invoke(it: WidgetItem) = it.copy(watchlist = watchLists.first().watchlist)
}
