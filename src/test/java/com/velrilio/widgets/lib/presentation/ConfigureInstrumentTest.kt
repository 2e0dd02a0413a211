/*
 * Opens the configure screen of a new small chart widget, id 13, searches for an instrument,
 * chooses Gold and saves. It checks both the stored configuration and the title the widget then
 * draws.
 */
package com.velrilio.widgets.lib.presentation

import android.view.View
import androidx.appcompat.widget.SearchView
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.widget.WidgetChartSmall
import com.velrilio.widgets.lib.widget.type.WidgetType
import com.velrilio.widgets.lib.workers.OneAppWidgetService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(shadows = [OneAppWidgetService::class], instrumentedPackages = ["com.velrilio.widgets.lib.presentation.fragment.instrument"])
class ConfigureInstrumentTest : ConfigureScreen() {
    @Test
    fun theInstrumentFoundBySearchIsSavedAndItsChartDrawn() {
        val screen = openScreen(WidgetChartSmall::class.java, 13)
        // Signed in, a new chart widget has no instrument yet: nothing to save, refresh offered.
        await { true.takeIf { screen.findViewById<View>(R.id.configurator_layout_refresh)!!.visibility == View.VISIBLE } }
        // The query is set without submitting it, so the search runs from the text change alone.
        screen.findViewById<SearchView>(R.id.configurator_search_instrument)!!.setQuery("gol", false)
        screen.choose(R.id.configurator_radio_instruments, "Gold")
        val saved = screen.save(13)
        assertEquals(WidgetType.CHART to "GOLD", saved.widgetType to saved.widgetConfig.epic)
        // Waits for widget 13's list title to read "Gold", showing that the chart was drawn for
        // the saved epic.
        assertEquals("Gold", shown(13, R.id.widget_list_item_title, "Gold"))
    }
}
