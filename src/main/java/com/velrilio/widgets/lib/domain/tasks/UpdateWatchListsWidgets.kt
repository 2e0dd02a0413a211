/*
 * Fetches one watchlist's items and writes them into every given widget wrapper.
 */
package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.UpdateWatchlistItems
import com.velrilio.widgets.lib.domain.model.WidgetItemWrapper
import com.velrilio.widgets.lib.domain.model.WidgetWatchListType
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession

/**
 * update all ui representing the same watchlist with new items
 */
internal suspend fun updateWatchListsWidgets(
    session: CapitalSession,
    id: String,
    type: WidgetWatchListType,
    watchListsWidgets: List<WidgetItemWrapper>
) {
    // The items are fetched once and shared by all widgets. If this call throws, the loop never
    // runs and no widget is updated.
    val items = WidgetDataFetcherTask.serverUseCase.getGroupsItems(session, id, type)
    watchListsWidgets.forEach {
        // Each wrapper gets an UpdateWatchlistItems update with the shared items.
        it.updateWidget(UpdateWatchlistItems, CollectWatchListsItemsUpdate(items))
    }
}
