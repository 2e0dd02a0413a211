package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

/**
 * check authentication for widgets tab account to get updated data based for new authentication
 */
internal class CheckUserIdsForAccountsWidgetsUpdate(
    private val session: CapitalSession,
    private val widget: WidgetItem
) : (WidgetItem) -> WidgetItem {
    /**
     * The user id, token and account all come from the current session, with the mode taken from
     * the constructor's widget rather than the item passed in.
     */
    override fun invoke(it: WidgetItem): WidgetItem = it.copy(
        userId = session.userId,
        tokenCode = session.tokenCode,
        account = session.getDefaultForMode(widget.account.mode)
    )
}
