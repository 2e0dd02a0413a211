/*
 * Supplies the chart widget type and builds its settings view model from the fragment's own
 * view-model store and creation extras, using a factory producer scoped to this fragment.
 */
package unnamed

import com.velrilio.widgets.lib.widget.type.WidgetType

class ChartWidgetFragment : WidgetConfigFragment<ChartSettingsViewModel>() {
    override fun getWidgetType(): WidgetType = WidgetType.CHART

    override fun getViewModel(): WidgetSettingsViewModel {
        val factoryProducer = ListBuilder.scopeOf(this)
        return WindowInsetsSidesConstants.viewModelOf(ChartSettingsViewModel::class, viewModelStore, defaultViewModelCreationExtras, factoryProducer) as ChartSettingsViewModel
    }
}
