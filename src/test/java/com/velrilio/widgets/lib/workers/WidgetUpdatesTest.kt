package com.velrilio.widgets.lib.workers

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.TextView
import brokerapi.BrokerApiServer
import com.getcapacitor.JSObject
import com.velrilio.trading.Host
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.utils.WidgetsHelper
import com.velrilio.widgets.lib.widget.WidgetW1
import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
        val host = Host()
        val setup = JSObject().put("userId", 42).put("identifier", "trader@example.org").put("apiKey", "key-1")
            .put("keyPassword", "secret").put("environment", "prod")
        assertEquals(true, host.call("Widget", "setupCredentials", setup)!!.getBoolean("success"))

        repeat(600) { if (WidgetsHelper.refreshMutex.mutex.isLocked) host.await(null, 10) }
        val app = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).bindAppWidgetId(9, ComponentName(app, WidgetW1::class.java))
        val widget = WidgetItem(widgetId = 9, widgetType = WidgetType.W1, account = CapitalAccount(true, "L1", "Main", "CFD"))
        runBlocking { GlobalContext.get().get<RoomUseCase>().saveWidgetItem(widget) }
        GlobalContext.get().get<Linker>().getRefreshIntent(widget).send()

        var shown: String? = null
        for (i in 1..3000) {
            host.await(null, 10)
            shown = runCatching { shadowOf(manager).getViewFor(9).findViewById<TextView>(R.id.widget_text_equity_value)!!.text.toString() }
                .getOrNull()
            if (shown == "\$1,000.00") break
        }
        assertEquals("\$1,000.00", shown)
    }
}
