package com.velrilio.widgets.lib.presentation

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import brokerapi.BrokerApiServer
import com.getcapacitor.JSObject
import com.velrilio.trading.Host
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.utils.WidgetsHelper
import com.velrilio.widgets.lib.widget.WidgetW1
import com.velrilio.widgets.lib.widget.type.WidgetType
import com.velrilio.widgets.lib.workers.OneAppWidgetService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own sandbox: the widgets library keeps the Koin services it first met for the life of the process.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OneAppWidgetService::class], instrumentedPackages = ["com.velrilio.widgets.lib.presentation"])
class ConfigureScreenTest {
    private val server = BrokerApiServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("widgets.api.live")
        System.clearProperty("widgets.api.demo")
    }

    private fun <T> await(host: Host, find: () -> T?): T {
        var last: Throwable? = null
        repeat(3000) {
            runCatching(find).onFailure { last = it }.getOrNull()?.let { return it }
            host.await(null, 10)
        }
        throw AssertionError("not reached", last)
    }

    @Test
    fun theChosenAccountIsSavedAndTheWidgetRedrawn() {
        server.useFor()
        val user = BrokerApiServer.User("trader@example.org", "secret", "key-1")
        user.accounts += BrokerApiServer.Account("L1", "Main", "CFD", "USD", "$", "LIVE", 1000.0, 800.0)
        user.accounts += BrokerApiServer.Account("L2", "Second", "CFD", "USD", "$", "LIVE", 2500.0, 2000.0)
        server.users[user.identifier] = user
        val host = Host()
        val setup = JSObject().put("userId", 42).put("identifier", "trader@example.org").put("apiKey", "key-1")
            .put("keyPassword", "secret").put("environment", "prod")
        assertEquals(true, host.call("Widget", "setupCredentials", setup)!!.getBoolean("success"))
        await(host) { true.takeIf { !WidgetsHelper.refreshMutex.mutex.isLocked } }

        val app = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(app)
        // The launcher knows the app's widget providers from its manifest.
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().apply { provider = ComponentName(app, WidgetW1::class.java) })
        shadowOf(manager).bindAppWidgetId(11, ComponentName(app, WidgetW1::class.java))
        val settings = shadowOf(GlobalContext.get().get<Linker>().getSettingsIntent(WidgetItem(widgetId = 11))).savedIntent
        val screen = Robolectric.buildActivity(Class.forName(settings.component!!.className).asSubclass(Activity::class.java), settings)
            .setup().get()

        val second = await(host) {
            screen.findViewById<RadioGroup>(R.id.configurator_radio_accounts)!!.let { group ->
                (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.firstOrNull { it.text.contains("Second") }
            }
        }
        second.performClick()
        val save = screen.findViewById<View>(R.id.configurator_btn_save)!!
        await(host) { true.takeIf { save.isEnabled && second.isChecked } }
        save.performClick()

        await(host) { true.takeIf { screen.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = runBlocking { GlobalContext.get().get<RoomUseCase>().getWidgetByID(11) }
        assertEquals(WidgetType.W1 to "L2", saved.widgetType to saved.account.accountId)
        assertEquals("\$2,500.00", await(host) {
            shadowOf(manager).getViewFor(11).findViewById<TextView>(R.id.widget_text_equity_value)!!.text.toString()
                .takeIf { it == "\$2,500.00" }
        })
    }
}
