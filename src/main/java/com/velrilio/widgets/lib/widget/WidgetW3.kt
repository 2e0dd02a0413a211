/*
 * Gives BaseWidgetProvider the W3 type, which holds its layouts and thresholds.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget of kind W3. */
class WidgetW3 : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.W3
}
