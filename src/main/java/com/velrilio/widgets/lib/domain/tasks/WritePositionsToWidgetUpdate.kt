/*
 * Replaces a widget item's data list with the positions from a positions response and marks that
 * data as valid.
 */
package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.data.network.PositionsResponse
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal class WritePositionsToWidgetUpdate(
    private val resp: PositionsResponse
) : (WidgetItem) -> WidgetItem {
    /**
     * Any earlier data list, such as watchlist items, is discarded rather than merged.
     */
    override operator fun invoke(it: WidgetItem) = it.copy(
        dataList = WidgetDataList(validData = true, items = resp.positions)
    )
}
