/*
 * Gives BaseWidgetProvider the W4 type, which holds its layouts and thresholds.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget of kind W4. */
class WidgetW4 : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.W4
}
