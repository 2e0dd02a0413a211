/*
 * Replaces a widget item's data list with the given items and marks that data as valid.
 */
package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal class CollectWatchListsItemsUpdate(
    private val items: List<WidgetDataItem>
) : (WidgetItem) -> WidgetItem {
    /**
     * validData is always true here, so even an empty items list counts as valid data.
     */
    override operator fun invoke(it: WidgetItem) = it.copy(
        dataList = WidgetDataList(validData = true, items = items)
    )
}
