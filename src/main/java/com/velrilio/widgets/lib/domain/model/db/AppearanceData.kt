/*
 * Describes the data-showing widget state, refreshable and time-stamped, whose ID carries the
 * connection flag, e.g. AppearanceData(false) gives "Data,c=false".
 */
package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.domain.model.WidgetLayout

class AppearanceData(val connection: Boolean): WidgetAppearance() {
    override val ID: String
        get() = "Data,c=$connection"
    override val layout: WidgetLayout
        get() = WidgetLayout.STATUS_DATA
    override val isRefreshable: Boolean
        get() = true
    override val isTime: Boolean
        get() = true
}
