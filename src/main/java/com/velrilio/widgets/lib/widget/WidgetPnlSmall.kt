/*
 * Gives BaseWidgetProvider the INSTRUMENT_PNL type; only the class tells it apart from the larger
 * sizes.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget showing the profit and loss of one instrument, small size. */
class WidgetPnlSmall : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.INSTRUMENT_PNL
}
