/*
 * Gives BaseWidgetProvider the CHART type; the three chart sizes differ only in their class.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget showing the price chart of one instrument, large size. */
class WidgetChartLarge : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.CHART
}
