/*
 * Gives BaseWidgetProvider the INSTRUMENT_PNL type; the three P&L sizes differ only in their
 * class.
 */
package com.velrilio.widgets.lib.widget

import com.velrilio.widgets.lib.widget.type.WidgetType

/** The home-screen widget showing the profit and loss of one instrument, large size. */
class WidgetPnlLarge : BaseWidgetProvider() {
    override fun createWidgetData(): WidgetType = WidgetType.INSTRUMENT_PNL
}
