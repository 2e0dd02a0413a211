/*
 * Copies a widget item with its watchlist taken from the given market group, leaving its other
 * fields as they were.
 */
package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.capital.CapitalMarketGroup
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal class CollectWatchListNameUpdate(
    private val watchlist: CapitalMarketGroup
) : (WidgetItem) -> WidgetItem {
    override operator fun invoke(it: WidgetItem) = it.copy(watchlist = watchlist.watchlist)
}
