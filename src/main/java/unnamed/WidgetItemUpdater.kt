/*
 * Suspend action with two modes, fixed by the constructor that is used. Variant 0 refreshes the
 * item at `index` in a widget source and then signals the listener. Variant 1 renders the item at
 * `index` through the app renderer, but only when the items state is a success. The `listener`
 * slot holds either a `Listener` or an `UpdaterState`, depending on the mode.
 */
package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlinx.coroutines.CoroutineScope

class WidgetItemUpdater private constructor(
    private val variant: Byte,
    private val target: Any,
    private val index: Int,
    private val listener: Any?
) {
    constructor(source: WidgetSource, index: Int, listener: Listener) : this(0, source, index, listener)

    /**
     * The `UpdaterState` is stored in the `listener` slot, which variant 1 casts back to read the
     * view.
     */
    constructor(renderState: WidgetRenderState, updaterState: UpdaterState, index: Int) : this(1, renderState, index, updaterState)

    suspend operator fun invoke(scope: CoroutineScope) {
        if (variant.toInt() == 0) {
            WidgetRefresher.refresh(target as WidgetSource, index)
            Listener.signal(listener as Listener)
        } else {
            val display = (target as WidgetRenderState).displayData
            val config = display.config
            val itemsState = config.itemsState
            val isSuccess: Boolean = itemsState.isSuccess
            val displayFields = itemsState.items
            // Nothing is rendered while the items state is not a success.
            if (isSuccess) {
                val widgetType: WidgetType? = config.widgetType
                val renderer = AppHolder.renderer
                val view = (listener as UpdaterState).view
                // `index` must lie within `items`, or the lookup throws.
                val item = displayFields[index] as WidgetDataItem
                // Every item but the last gets a divider on portfolio and PnL widgets
                val isPnlWidget: Boolean = (widgetType == WidgetType.PORTFOLIO || widgetType == WidgetType.INSTRUMENT_PNL) && index != displayFields.size - 1
                // For example, with 3 items on a PORTFOLIO widget, indices 0 and 1 pass true and
                // index 2 passes false. Every other widget type always passes false.
                renderer.render(display, view, item, isPnlWidget)
            }
        }
    }
}
