/*
 * Copies a widget item with both its balance and its account taken from one account balance, so
 * the two fields stay consistent.
 */
package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.capital.CapitalAccountBalance
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal class WriteBalanceToWidgetUpdate(
    private val accountBalance: CapitalAccountBalance
) : (WidgetItem) -> WidgetItem {
    override operator fun invoke(it: WidgetItem) = it.copy(
        balance = accountBalance.balance,
        account = accountBalance.account
    )
}
