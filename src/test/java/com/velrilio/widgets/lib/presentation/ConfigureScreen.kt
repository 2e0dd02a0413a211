/*
 * Base for the configure-screen tests. It starts a BrokerApiServer per test instance, signs a user
 * in through Host's setupCredentials call and binds a widget id to a provider on the shared
 * AppWidgetManager. It then starts the activity named by the Linker's settings intent. Every other
 * helper polls through await, which needs host, so openScreen must run before any of them. choose
 * and save act on the open activity; save reads the stored WidgetItem back through RoomUseCase,
 * and shown reads the text the widget's remote views show.
 */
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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The configure screen as the launcher opens it for a new widget, for a user signed in to the
 * widgets. Each test class runs in a sandbox of its own (its own instrumented package): the widgets
 * library keeps the Koin services it first met for the life of the process.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ConfigureScreen {
    /**
     * Started when the test instance is built; tearDown stops it after each test.
     */
    protected val server = BrokerApiServer().start()

    @After
    fun tearDown() {
        // Clears the global Koin context so the next test's startup can start it again.
        stopKoin()
        server.stop()
        // Clears the two widgets.api properties so they do not carry over to a later test in the
        // same JVM.
        System.clearProperty("widgets.api.live")
        System.clearProperty("widgets.api.demo")
    }

    /**
     * Calls find up to 3000 times and returns its first non-null result. An exception counts as
     * not yet: it is kept and becomes the cause of the final AssertionError, so a timeout shows
     * why find kept failing.
     */
    protected fun <T> await(find: () -> T?): T {
        var last: Throwable? = null
        repeat(3000) {
            runCatching(find).onFailure { last = it }.getOrNull()?.let { return it }
            // Between tries control goes to host.await, which is why host must already be set.
            host.await(null, 10)
        }
        throw AssertionError("not reached", last)
    }

    /**
     * Set by openScreen; await uses it, so await can't run before a screen is opened.
     */
    private lateinit var host: Host
    protected val app = RuntimeEnvironment.getApplication()
    /**
     * With the OneAppWidgetService shadow this is the same manager every context gets, so widgets
     * bound here are the ones the library sees.
     */
    private val manager = AppWidgetManager.getInstance(app)

    /** Signs the widgets in for a user with two accounts, two watchlists and two markets, and opens the screen for the widget. */
    protected fun openScreen(providerClass: Class<*>, widgetId: Int): Activity {
        server.useFor()
        val user = BrokerApiServer.User("trader@example.org", "secret", "key-1")
        // Two live accounts; choose(…, "Second") in ConfigureScreenTest picks L2, whose 2500.0
        // figure is the equity the redrawn widget shows.
        user.accounts += BrokerApiServer.Account("L1", "Main", "CFD", "USD", "$", "LIVE", 1000.0, 800.0)
        user.accounts += BrokerApiServer.Account("L2", "Second", "CFD", "USD", "$", "LIVE", 2500.0, 2000.0)
        user.watchlists["W1"] = "Favourites" to mutableListOf("GOLD")
        user.watchlists["W2"] = "Shares" to mutableListOf("AAPL")
        server.addMarket(BrokerApiServer.Market("GOLD", "XAU", "Gold", "COMMODITIES", 2000.0, 2000.5), 1970.0, 1985.0, 1980.0, 1990.0, 2000.0)
        server.addMarket(BrokerApiServer.Market("AAPL", "AAPL", "Apple", "SHARES", 190.0, 190.1), 190.0)
        // The user is registered under its identifier, which is how setupCredentials below finds
        // it.
        server.users[user.identifier] = user
        host = Host()
        val setup = JSObject().put("userId", 42).put("identifier", "trader@example.org").put("apiKey", "key-1")
            .put("keyPassword", "secret").put("environment", "prod")
        // Sign-in must report success before anything else runs.
        assertEquals(true, host.call("Widget", "setupCredentials", setup)!!.getBoolean("success"))
        // Waits while WidgetsHelper's refresh mutex is held, so any refresh started by the sign-in
        // has ended before the screen opens.
        await { true.takeIf { !WidgetsHelper.refreshMutex.mutex.isLocked } }

        // The launcher knows the app's widget providers from its manifest.
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().apply { provider = ComponentName(app, providerClass) })
        // Binds the id to the provider as the launcher would when placing a widget.
        shadowOf(manager).bindAppWidgetId(widgetId, ComponentName(app, providerClass))
        // The Linker's settings PendingIntent is unwrapped through the shadow's savedIntent. Its
        // component names the configure activity, which is then started with that same intent so
        // it gets the intent's extras.
        val settings = shadowOf(GlobalContext.get().get<Linker>().getSettingsIntent(WidgetItem(widgetId = widgetId))).savedIntent
        return Robolectric.buildActivity(Class.forName(settings.component!!.className).asSubclass(Activity::class.java), settings)
            .setup().get()
    }

    /**
     * Finds the first RadioButton in the group whose text contains label, as a substring. It
     * clicks the button, then waits until the button is checked.
     */
    protected fun Activity.choose(groupId: Int, label: String) {
        val button = await {
            findViewById<RadioGroup>(groupId)!!.let { group ->
                (0 until group.childCount).map { group.getChildAt(it) }.firstOrNull { it is RadioButton && it.text.contains(label) }
            }
        } as RadioButton
        button.performClick()
        await { true.takeIf { button.isChecked } }
    }

    /** Saves; the screen closes with the widget placed and hands back what was stored. */
    protected fun Activity.save(widgetId: Int): WidgetItem {
        val save = findViewById<View>(R.id.configurator_btn_save)!!
        // The save button may be disabled until the screen has loaded, so the click waits for it.
        await { true.takeIf { save.isEnabled } }
        save.performClick()
        // isFinishing turning true is the sign the save went through; RESULT_OK then confirms the
        // widget is placed.
        await { true.takeIf { isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        // Reads the saved row back from Room, blocking the test thread until the query returns.
        return runBlocking { GlobalContext.get().get<RoomUseCase>().getWidgetByID(widgetId) }
    }

    /**
     * Returns the text only once the widget's view for viewId shows exactly text. If it never
     * does, await fails, so a passing call always returns text.
     */
    protected fun shown(widgetId: Int, viewId: Int, text: String) = await {
        shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(viewId)!!.text.toString().takeIf { it == text }
    }
}
