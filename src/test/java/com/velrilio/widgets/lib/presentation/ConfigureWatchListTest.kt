/*
 * Opens the watchlist widget's configure screen and uses the picker reached from the watchlist
 * group's select entry. It first checks that Back closes the picker without finishing the screen.
 * It then reopens the picker, searches for "sha", taps the single matching row and saves. The
 * stored watchlist must be W2 with its one market AAPL.
 */
package com.velrilio.widgets.lib.presentation

import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.widget.WidgetWL1
import com.velrilio.widgets.lib.workers.OneAppWidgetService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(shadows = [OneAppWidgetService::class], instrumentedPackages = ["com.velrilio.widgets.lib.presentation.fragment.search"])
class ConfigureWatchListTest : ConfigureScreen() {
    @Test
    fun theWatchlistFoundBySearchIsSaved() {
        val screen = openScreen(WidgetWL1::class.java, 12)
        val more = app.getString(R.string.screen_configure_watchlist_select)
        // The select entry is the TextView in the watchlist group whose text equals the select
        // string exactly; clicking it opens the picker.
        fun openPicker() = (await {
            screen.findViewById<RadioGroup>(R.id.configurator_radio_watchlist)!!.let { group ->
                (0 until group.childCount).map { group.getChildAt(it) }.firstOrNull { it is TextView && it.text == more }
            }
        }).performClick()
        // Back closes the picker, not the configure screen.
        openPicker()
        await { screen.findViewById<SearchView>(R.id.searchView) }
        // Back while the picker is open must leave the configure activity running and only remove
        // the SearchView.
        screen.onBackPressed()
        assertEquals(false, screen.isFinishing)
        await { true.takeIf { screen.findViewById<SearchView>(R.id.searchView) == null } }
        openPicker()
        // Of the two watchlists only Shares matches "sha", so the list should settle to exactly
        // one row.
        await { screen.findViewById<SearchView>(R.id.searchView) }.setQuery("sha", false)
        // singleOrNull returns null while the list still has zero or several rows, so await keeps
        // polling until the search has filtered.
        await {
            screen.findViewById<RecyclerView>(R.id.recyclerView)!!.let { list ->
                (0 until list.childCount).map { list.getChildAt(it) }.singleOrNull()
                    ?.takeIf { it.findViewById<TextView>(R.id.item_watchlist_name)!!.text == "Shares" }
            }
        }.performClick()
        val saved = screen.save(12)
        // W2 is the Shares watchlist, and its items come from the user's list, which holds only
        // AAPL.
        assertEquals("W2" to listOf("AAPL"), saved.watchlist.id to saved.dataList.items.map { it.epic })
    }
}
