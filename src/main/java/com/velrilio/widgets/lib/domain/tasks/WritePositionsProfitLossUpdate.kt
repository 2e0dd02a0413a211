/*
 * Changes only the profit/loss part of a widget's current balance, using a positions response.
 */
package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.data.network.PositionsResponse
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal class WritePositionsProfitLossUpdate(
    private val resp: PositionsResponse
) : (WidgetItem) -> WidgetItem {
    /**
     * The new balance is built from the item's existing balance, so a later balance write would
     * replace this profit/loss.
     */
    override operator fun invoke(widget: WidgetItem) = widget.copy(
        balance = widget.balance.changeProfitLoss(resp.profitLoss)
    )
}
