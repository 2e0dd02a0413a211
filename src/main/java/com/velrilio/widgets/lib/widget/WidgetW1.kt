/*
 * Gives BaseWidgetProvider the W1 type, which holds its layouts and thresholds.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget of kind W1. */
class WidgetW1 : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.W1
}
