/*
 * Gives BaseWidgetProvider the W2 type, which holds its layouts and thresholds.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget of kind W2. */
class WidgetW2 : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.W2
}
