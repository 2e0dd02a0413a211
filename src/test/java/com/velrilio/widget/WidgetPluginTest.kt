/*
 * Drives the Widget plugin through a Host against a local broker server holding one user with one
 * live account. The first test walks credentials, refresh and removal, then configuration and the
 * log calls, reading the library's state through its Koin services. The second checks that a
 * widget deep link sent to the activity reaches a registered listener. The Koin context and the
 * widgets API properties are process-wide, so both are reset after each test.
 */
package com.velrilio.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import brokerapi.BrokerApiServer
import com.getcapacitor.JSObject
import com.velrilio.trading.Host
import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import com.velrilio.widgets.lib.domain.model.db.AppearanceLogin
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.utils.WidgetsHelper
import com.velrilio.widgets.lib.widget.WidgetW1
import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetPluginTest {
    /**
     * The server starts when the test object is built, so it is already running in setUp.
     */
    private val server = BrokerApiServer().start()
    private lateinit var host: Host

    @Before
    fun setUp() {
        server.useFor()
        val user = BrokerApiServer.User("trader@example.org", "secret", "key-1")
        // Account L1 holds 1000.0, which the refreshed widget later shows as its balance.
        user.accounts += BrokerApiServer.Account("L1", "Main", "CFD", "USD", "$", "LIVE", 1000.0, 800.0)
        server.users[user.identifier] = user
        host = Host()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty("widgets.api.live")
        System.clearProperty("widgets.api.demo")
    }

    /**
     * Makes a synchronous plugin call. The !! fails the test if no result came back.
     */
    private fun call(method: String, options: JSObject = JSObject()) = host.call("Widget", method, options)!!

    /**
     * Tries up to 2000 times, waiting 10 ms on the Host between tries, and returns the first
     * non-null value.
     */
    private fun <T> await(find: () -> T?): T {
        repeat(2000) {
            find()?.let { return it }
            host.await(null, 10)
        }
        throw AssertionError("not reached")
    }

    /** One flow: the widgets library holds its services for the whole process once started. */
    @Test
    fun credentialsRefreshTheStoredWidgetsRemovingThemAsksForLoginAndTheConfigurationIsSaved() {
        assertEquals(true, call("isSupported").getJSObject("data")!!.getBoolean("value"))
        val rooms = GlobalContext.get().get<RoomUseCase>()
        val app = RuntimeEnvironment.getApplication()
        // Widget 3 is bound to the W1 provider and stored in the database before credentials
        // exist, so the refresh has a widget to update.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(3, ComponentName(app, WidgetW1::class.java))
        runBlocking { rooms.saveWidgetItem(WidgetItem(widgetId = 3, widgetType = WidgetType.W1, account = CapitalAccount(true, "L1", "Main", "CFD"))) }

        val setup = JSObject().put("userId", 42).put("identifier", "trader@example.org").put("apiKey", "key-1")
            .put("keyPassword", "secret").put("environment", "prod")
        assertEquals(true, call("setupCredentials", setup).getBoolean("success"))
        assertEquals(true, call("refreshWidgets").getBoolean("success"))
        // The refresh is done once the stored widget carries user id "42" from the credentials set
        // up above.
        val refreshed = await { runBlocking { rooms.getWidgetByID(3) }.takeIf { it.userId == "42" } }
        assertEquals(1000.0, refreshed.balance.balance, 1e-9)
        // Waits until the refresh mutex is released, so that the removal below does not overlap a
        // running refresh.
        await { true.takeIf { !WidgetsHelper.refreshMutex.mutex.isLocked } }

        assertEquals(true, call("removeCredentials").getBoolean("success"))
        // After the credentials are removed, the stored widget's appearance must switch to the
        // login prompt.
        await { runBlocking { rooms.getWidgetByID(3) }.appearance as? AppearanceLogin }

        val configuration = JSObject().put("language", "de-DE").put("theme", "dark").put("deviceId", "d-1")
        assertEquals(true, call("saveConfiguration", configuration).getBoolean("success"))
        val prefs = GlobalContext.get().get<PrefsUseCase>()
        assertEquals("de-DE", prefs.appLocale.toLanguageTag())
        assertEquals(WidgetAppTheme.DARK, prefs.appTheme)
        assertEquals("readLogfileContent is only available on iOS", call("readLogfileContent").getJSObject("error")!!.getString("message"))
        assertEquals(false, call("clearLogfileContent").getBoolean("success"))
    }

    @Test
    fun aWidgetDeepLinkReachesTheListener() {
        // The listener is registered with `send`, so its callback stays open for the events that
        // follow.
        host.send("Widget", "addListener", JSObject().put("eventName", "deepLinkOpen"))
        host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("capital-widget://trading/portfolio?accountId=L1")))
        // Waits for the first event whose data holds a `uri`, which is the deep-link event.
        val event = await { host.await(null, 10).firstOrNull { it.optJSONObject("data")?.has("uri") == true } }
        assertEquals("capital-widget://trading/portfolio?accountId=L1", event.getJSObject("data")!!.getString("uri"))
    }
}
