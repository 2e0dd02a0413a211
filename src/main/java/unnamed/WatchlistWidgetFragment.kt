/*
 * Widget configuration fragment for the watchlist type; its view model comes from Koin's
 * getViewModel, which is called on every read of the property.
 */
package unnamed

import com.velrilio.widgets.lib.widget.type.WidgetType
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WatchlistWidgetFragment : WidgetConfigFragment<WatchlistWidgetViewModel>() {
    override val viewModel: WatchlistWidgetViewModel
        get() = getViewModel()
    override val widgetType = WidgetType.WATCHLIST
}
