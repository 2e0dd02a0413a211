/*
 * Builds the instrument panel of the configure screen and keeps its radio list in step with the
 * ViewModel. Each change in the search field calls search, every list emitted on flowMarkets
 * replaces all radio buttons, and a click on a checked button calls setInstrument. The checked
 * state comes from chosenEpic, so the chosen market stays checked when a new search lists it
 * again.
 */
package com.velrilio.widgets.lib.presentation.fragment.instrument

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.presentation.fragment.configure.BaseConfigureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Configures a chart or P&L widget: a search field over the markets and the markets found, one
 * radio button each; the checked one is the widget's instrument.
 */
internal class ConfigureInstrumentFragment : BaseConfigureFragment<ConfigureInstrumentViewModel>() {

    override val viewModel: ConfigureInstrumentViewModel
        get() = getViewModel()

    override fun initView(context: Context) {
        super.initView(context)
        binding?.configuratorSelectPanel?.let { container ->
            container.removeAllViews()
            LayoutInflater.from(context).inflate(R.layout.configure_panel_instrument, container, true)
            // The !! means the panel layout must hold this SearchView, or initView throws.
            container.findViewById<SearchView>(R.id.configurator_search_instrument)!!
                .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Returning false leaves submit to the SearchView; the search has already run
                    // on each text change.
                    override fun onQueryTextSubmit(query: String): Boolean = false

                    override fun onQueryTextChange(newText: String): Boolean {
                        viewModel.search(newText)
                        return true
                    }
                })
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Collection runs only while the fragment is at least STARTED and restarts on each start;
        // flowMarkets replays its last list, so the radio list is rebuilt on return.
        lifecycleScope.launch(Dispatchers.Main) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flowMarkets.collect { markets ->
                    binding?.root?.findViewById<RadioGroup>(R.id.configurator_radio_instruments)?.let { group ->
                        group.removeAllViews()
                        markets.forEach { setupRadioButton(group, it) }
                    }
                }
            }
        }
    }

    private fun setupRadioButton(group: RadioGroup, market: WidgetDataItem) {
        val style = R.style.CustomRadioButtonStyle
        val button = RadioButton(ContextThemeWrapper(group.context, style), null, style).apply {
            // RadioGroup tracks the checked button by id, so each button needs its own id for one
            // check to clear the others.
            id = View.generateViewId()
            text = market.name
            isChecked = market.epic == viewModel.chosenEpic
            // Clicking a button that is already checked keeps it checked, so setInstrument runs
            // again for the same market.
            setOnClickListener { if (it is RadioButton && it.isChecked) viewModel.setInstrument(market) }
        }
        group.addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
}
