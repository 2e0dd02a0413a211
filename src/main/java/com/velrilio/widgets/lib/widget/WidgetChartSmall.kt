/*
 * Gives BaseWidgetProvider the CHART type; only the class tells it apart from the larger sizes.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget showing the price chart of one instrument, small size. */
class WidgetChartSmall : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.CHART
}
