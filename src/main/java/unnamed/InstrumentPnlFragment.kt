/*
 * Configuration fragment for the INSTRUMENT_PNL widget type. getViewModel resolves an
 * InstrumentPnlViewModel from this fragment's ViewModelStore, its default creation extras and a
 * scope from ListBuilder.scopeOf.
 */
package unnamed

import com.velrilio.widgets.lib.widget.type.WidgetType

class InstrumentPnlFragment : WidgetConfigFragment<InstrumentPnlViewModel>() {
    @Override
    override fun getViewModel(): WidgetConfigViewModel {
        val viewModelStore = this.viewModelStore
        val defaultViewModelCreationExtras = this.defaultViewModelCreationExtras
        val scope = ListBuilder.scopeOf(this)
        // The cast throws ClassCastException if the resolver returns any other type.
        return WindowInsetsSidesConstants.resolveViewModel(
            Reflection.getOrCreateKotlinClass(InstrumentPnlViewModel::class.java),
            viewModelStore,
            defaultViewModelCreationExtras,
            scope
        ) as InstrumentPnlViewModel
    }

    @Override
    override fun getWidgetType(): WidgetType {
        return WidgetType.INSTRUMENT_PNL
    }
}
