/*
 * Common contract for widget display states, each giving an ID, a layout, a refresh flag and a
 * time flag.
 */
package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.domain.model.WidgetLayout

sealed class WidgetAppearance {
    abstract val ID: String
    abstract val layout: WidgetLayout
    abstract val isRefreshable: Boolean
    abstract val isTime: Boolean
}
