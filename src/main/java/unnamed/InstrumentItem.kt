/*
 * Holds a market entry's epic, name and type plus caller-supplied lowercase copies; toString
 * labels it MarketEntry.
 */
package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetMarketType

data class InstrumentItem(
    val epic: String,
    val name: String,
    val type: WidgetMarketType,
    val epicLowercase: String,
    val nameLowercase: String
) {
    override fun toString(): String =
        "MarketEntry(epic=$epic, name=$name, type=$type, epicLowercase=$epicLowercase, nameLowercase=$nameLowercase)"
}
