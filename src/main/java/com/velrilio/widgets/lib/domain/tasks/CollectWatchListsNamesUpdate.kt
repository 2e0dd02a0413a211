/*
 * Copies a widget item with its account replaced by the session's start value, whatever account it
 * held before.
 */
package com.velrilio.widgets.lib.domain.tasks

import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal class CollectWatchListsNamesUpdate(
    private val session: CapitalSession
) : (WidgetItem) -> WidgetItem {
    override operator fun invoke(it: WidgetItem) = it.copy(account = session.start)
}
