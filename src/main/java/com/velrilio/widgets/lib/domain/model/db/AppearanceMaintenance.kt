/*
 * Singleton maintenance state: refreshable, with time shown, and a fixed ID because it carries no
 * parameters.
 */
package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.domain.model.WidgetLayout

object AppearanceMaintenance : WidgetAppearance() {
    override val ID: String
        get() = "Maintenance"
    override val layout: WidgetLayout
        get() = WidgetLayout.STATUS_MAINTENANCE
    override val isRefreshable: Boolean
        get() = true
    override val isTime: Boolean
        get() = true
}
