/*
 * Singleton state for a widget with the empty layout: refreshable but showing no time, and
 * identified by the fixed ID "Empty".
 */
package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.domain.model.WidgetLayout

object AppearanceEmpty : WidgetAppearance() {
    override val ID: String
        get() = "Empty"
    override val layout: WidgetLayout
        get() = WidgetLayout.STATUS_EMPTY
    override val isRefreshable: Boolean
        get() = true
    override val isTime: Boolean
        get() = false
}
