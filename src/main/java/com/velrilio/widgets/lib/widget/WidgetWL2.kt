/*
 * Gives BaseWidgetProvider the WL2 type, which holds its layouts and thresholds.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget of kind WL2. */
class WidgetWL2 : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.WL2
}
