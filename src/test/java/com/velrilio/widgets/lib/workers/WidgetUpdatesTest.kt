/*
 * Signs a user in through Host against a BrokerApiServer with one account, two markets and two
 * positions. It then stores three widgets on that account: a W1, a CHART and an INSTRUMENT_PNL,
 * each bound to its provider. After sending widget 9's refresh PendingIntent, it polls until all
 * three show values from the server's data. It also checks the chart's image was drawn. tearDown
 * stops Koin and the server and clears the api properties.
 */
package com.velrilio.widgets.lib.workers

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.ImageView
import android.widget.TextView
import brokerapi.BrokerApiServer
import com.getcapacitor.JSObject
import com.velrilio.trading.Host
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetConfig
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.utils.WidgetsHelper
import com.velrilio.widgets.lib.widget.WidgetChartLarge
import com.velrilio.widgets.lib.widget.WidgetPnlMedium
import com.velrilio.widgets.lib.widget.WidgetW1
import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (a process of its own): Updater and WidgetsHelper keep the Koin services they first
// met for the life of the process, so a sandbox another widget test started would hand them stale.
@Config(shadows = [OneAppWidgetService::class], instrumentedPackages = ["com.velrilio.widgets.lib.workers"])
class WidgetUpdatesTest {
    private val server = BrokerApiServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("widgets.api.live")
        System.clearProperty("widgets.api.demo")
    }

    @Test
    fun theRefreshButtonRedrawsTheWidgetFromFetchedData() {
        server.useFor()
        val user = BrokerApiServer.User("trader@example.org", "secret", "key-1")
        user.accounts += BrokerApiServer.Account("L1", "Main", "CFD", "USD", "$", "LIVE", 1000.0, 800.0)
        server.users[user.identifier] = user
        server.addMarket(BrokerApiServer.Market("GOLD", "XAU", "Gold", "COMMODITIES", 2000.0, 2000.5), 1970.0, 1985.0, 1980.0, 1990.0, 2000.0)
        server.addMarket(BrokerApiServer.Market("AAPL", "AAPL", "Apple", "SHARES", 190.0, 190.1), 190.0)
        // The expected figures below agree with these positions: the GOLD BUY gives 2.0 × (2000.0
        // − 1990.0) = 20, and the AAPL SELL gives 10.0 × (195.0 − 190.1) = 49. Together with
        // 1000.0 that makes 1069.
        server.positions += BrokerApiServer.Position("P1", "L1", "GOLD", "BUY", 2.0, 1990.0, "2026-12-02T10:00:00")
        server.positions += BrokerApiServer.Position("P2", "L1", "AAPL", "SELL", 10.0, 195.0, "2026-12-03T10:00:00")
        val host = Host()
        val setup = JSObject().put("userId", 42).put("identifier", "trader@example.org").put("apiKey", "key-1")
            .put("keyPassword", "secret").put("environment", "prod")
        // Sign-in must succeed; it is what lets the refresh fetch data.
        assertEquals(true, host.call("Widget", "setupCredentials", setup)!!.getBoolean("success"))

        // Waits, up to 600 turns of host.await, while the refresh mutex is held, so the refresh
        // below does not overlap the one sign-in started.
        repeat(600) { if (WidgetsHelper.refreshMutex.mutex.isLocked) host.await(null, 10) }
        val app = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).bindAppWidgetId(9, ComponentName(app, WidgetW1::class.java))
        shadowOf(manager).bindAppWidgetId(10, ComponentName(app, WidgetChartLarge::class.java))
        shadowOf(manager).bindAppWidgetId(11, ComponentName(app, WidgetPnlMedium::class.java))
        val main = CapitalAccount(true, "L1", "Main", "CFD")
        // Kept in a variable because its refresh intent is built from this item.
        val widget = WidgetItem(widgetId = 9, widgetType = WidgetType.W1, account = main)
        runBlocking {
            val rooms = GlobalContext.get().get<RoomUseCase>()
            rooms.saveWidgetItem(widget)
            // The chart and P&L widgets both follow GOLD through their WidgetConfig epic.
            rooms.saveWidgetItem(WidgetItem(widgetId = 10, widgetType = WidgetType.CHART, account = main, widgetConfig = WidgetConfig(epic = "GOLD")))
            rooms.saveWidgetItem(WidgetItem(widgetId = 11, widgetType = WidgetType.INSTRUMENT_PNL, account = main, widgetConfig = WidgetConfig(epic = "GOLD")))
        }
        // Sends the PendingIntent the widget's refresh button would carry.
        GlobalContext.get().get<Linker>().getRefreshIntent(widget).send()

        // Returns null while the widget has no rendered view or no such TextView, so the polling
        // loop treats that as not yet drawn.
        fun shown(widgetId: Int, viewId: Int) =
            runCatching { shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(viewId)!!.text.toString() }.getOrNull()
        // Up to 3000 turns of host.await, ending early once all three widgets show their expected
        // values. The assertions after it report which one did not.
        for (i in 1..3000) {
            host.await(null, 10)
            if (shown(9, R.id.widget_text_equity_value) == "\$1,069.00" && shown(10, R.id.widget_list_item_value) == "2,000.50" && shown(11, R.id.widget_text_p_and_l_value) == "+\$20.00") break
        }
        assertEquals("\$1,069.00", shown(9, R.id.widget_text_equity_value))
        // The chart widget shows its instrument with the chart drawn from the fetched prices; the
        // P&L widget the profit and loss of the positions on its instrument only.
        assertEquals("Gold" to "2,000.50", shown(10, R.id.widget_list_item_title) to shown(10, R.id.widget_list_item_value))
        // A non-null drawable shows the chart was drawn from the fetched prices.
        assertNotNull(shadowOf(manager).getViewFor(10).findViewById<ImageView>(R.id.widget_list_item_chart)!!.drawable)
        assertEquals("+\$20.00", shown(11, R.id.widget_text_p_and_l_value))
    }
}
