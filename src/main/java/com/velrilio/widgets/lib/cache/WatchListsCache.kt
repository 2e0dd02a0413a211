package com.velrilio.widgets.lib.cache

import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.capital.CapitalMarketGroup
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.presentation.fragment.watchlists.WatchListConfigureBundle

// Class for cache storing data for widget watchlist and using it for fragment creation for ListView.
class WatchListsCache {
    // Storage for data.
    private val watchLists = mutableListOf<WatchListConfigureBundle>()

    // Clear all data and write data for current widget if them exist.
    fun init(currentWidget: WidgetItem) = synchronized(this) {
        // Starts from an empty list so that only the current widget's watchlist, at level 0, is
        // shown before the network list arrives.
        watchLists.clear()
        if (currentWidget.watchlist.validWatchList) watchLists.add(
            WatchListConfigureBundle(
                watchList = currentWidget.watchlist,
                dataList = if(currentWidget.dataList.validData) currentWidget.dataList else WidgetDataList(false),
                level = 0,
                selectable = true,
                selection = true,
                visibleOnFirstScreen = true
            )
        )
        // Return copy because original will be changed to asynchronous calling.
        watchLists.toList()
    }

    // Store data for bundle list.
    fun store(inputWatchLists: List<CapitalMarketGroup>, currentWidget: WidgetItem) = synchronized(this) {
        watchLists.clear()
        watchLists.addAll(inputWatchLists.map {
            // The entry whose id matches the widget's watchlist is both selected and shown on the
            // first screen; all others start hidden and unselected.
            if (currentWidget.watchlist.id == it.watchlist.id)
                WatchListConfigureBundle(
                    watchList = it.watchlist,
                    dataList = if(currentWidget.watchlist.validWatchList) currentWidget.dataList else WidgetDataList(false),
                    level = it.level,
                    selectable = it.selectable,
                    selection = true,
                    visibleOnFirstScreen = true
                ) else
                WatchListConfigureBundle(
                    watchList = it.watchlist,
                    dataList = WidgetDataList(false),
                    level = it.level,
                    selectable = it.selectable,
                    selection = false,
                    visibleOnFirstScreen = false
                )
            }
        )
        // Return selected item.
        watchLists.firstOrNull { it.selection }
    }

    // Change selection.
    fun select(selected: WatchListConfigureBundle) = synchronized(this) {
        watchLists.forEach {
            // Selection and first-screen visibility always move together, so after this call only
            // entries with the selected id are visible.
            it.selection = it.watchList.id == selected.watchList.id
            it.visibleOnFirstScreen = it.watchList.id == selected.watchList.id
        }
        // Returns the backing list itself; it keeps changing on later store or select calls.
        watchLists
    }

    // Find watchlist by id.
    fun findId(selectedId: String) = synchronized(this) {
        // Returns the first match by id, or null when the id is not cached.
        watchLists.firstOrNull { it.watchList.id == selectedId }
    }
}
