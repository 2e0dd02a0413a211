package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

// update all accounts to use default accounts in case their account was removed from session
internal class CheckRemovedAccountsOnWidgetsUpdate(
    private val session: CapitalSession,
    private val widget: WidgetItem
) : (WidgetItem) -> WidgetItem {
    /**
     * The mode is read from the constructor's widget, not from the item passed in; only the
     * account changes, every other field is copied.
     */
    override operator fun invoke(it: WidgetItem): WidgetItem = it.copy(
        account = session.getDefaultForMode(widget.account.mode)
    )
}
