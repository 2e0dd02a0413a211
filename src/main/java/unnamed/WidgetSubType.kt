/*
 * Describes one widget variant: layout, special layout type, data and settings; the item count
 * defaults to zero and positions default to hidden.
 */
package unnamed

data class WidgetSubType(
    val name: String,
    val widgetLayout: Int,
    val specialLayoutType: SpecialLayoutType,
    val dataBundle: DataBundle,
    val visibleDataItems: Int = 0,
    val showPositions: Boolean = false,
    val settings: List<WidgetSetting<*>>,
)
