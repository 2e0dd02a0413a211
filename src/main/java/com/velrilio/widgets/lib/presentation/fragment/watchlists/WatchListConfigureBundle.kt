/*
 * Holds one watchlist as shown in the configuration picker, together with its loaded items and its
 * selection and visibility flags.
 */
package com.velrilio.widgets.lib.presentation.fragment.watchlists

import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.capital.CapitalWatchList

data class WatchListConfigureBundle(
    val watchList: CapitalWatchList,
    var dataList: WidgetDataList,
    val level: Int,
    val selectable: Boolean,
    var selection: Boolean,
    var visibleOnFirstScreen: Boolean,
) {
    /**
     * Marks the data valid. dataList is a constructor property, so this also changes the bundle's
     * equals and hashCode.
     */
    fun storeLoaded(inputItems: List<WidgetDataItem>) {
        dataList = WidgetDataList(validData = true, items = inputItems)
    }
}
