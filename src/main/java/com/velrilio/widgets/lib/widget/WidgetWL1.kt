/*
 * Gives BaseWidgetProvider the WL1 type, which holds its layouts and thresholds.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget of kind WL1. */
class WidgetWL1 : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.WL1
}
