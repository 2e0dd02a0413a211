/*
 * Opens W1's configure screen for widget 11, picks the account labelled Second, saves, and checks
 * the stored type is W1 with account L2 and that the widget is redrawn showing $2,500.00.
 */
package com.velrilio.widgets.lib.presentation

import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.widget.WidgetW1
import com.velrilio.widgets.lib.widget.type.WidgetType
import com.velrilio.widgets.lib.workers.OneAppWidgetService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(shadows = [OneAppWidgetService::class], instrumentedPackages = ["com.velrilio.widgets.lib.presentation"])
class ConfigureScreenTest : ConfigureScreen() {
    @Test
    fun theChosenAccountIsSavedAndTheWidgetRedrawn() {
        val screen = openScreen(WidgetW1::class.java, 11)
        screen.choose(R.id.configurator_radio_accounts, "Second")
        val saved = screen.save(11)
        // Type and account id are paired so one assertion shows both on failure.
        assertEquals(WidgetType.W1 to "L2", saved.widgetType to saved.account.accountId)
        // L2 was registered with 2500.0, which the widget formats as $2,500.00.
        assertEquals("\$2,500.00", shown(11, R.id.widget_text_equity_value, "\$2,500.00"))
    }
}
