/*
 * Tests the widget providers by sending them the same broadcasts the home screen would. Each test
 * starts Koin through AppInitializer and seeds WidgetItem rows through RoomUseCase before binding
 * ids, so the providers draw from stored data alone. The text helper and the local thirdCell poll
 * the shadow manager's rendered views while idling the main looper. tearDown stops Koin so each
 * test can start it again.
 */
package com.velrilio.widgets.lib.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import android.view.View
import android.widget.TextView
import androidx.startup.AppInitializer
import com.velrilio.widgets.lib.KoinInitializer
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.capital.CapitalBalance
import com.velrilio.widgets.lib.domain.model.db.AppearanceLogin
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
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

@RunWith(RobolectricTestRunner::class)
class WidgetProvidersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Idles the main looper and reads the widget's view, up to 500 times with 10 ms sleeps, about
     * five seconds. A missing view, missing TextView or empty text counts as not drawn yet.
     * Returns null on timeout, so the assertion then fails with null.
     */
    private fun text(widgetId: Int, viewId: Int): String? {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val view: View? = runCatching { shadowOf(manager).getViewFor(widgetId) }.getOrNull()
            (view?.findViewById<TextView>(viewId))?.text?.toString()?.takeIf { it.isNotEmpty() }?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun anUpdateDrawsEachWidgetFromItsStoredDataOrItsLoginScreen() {
        // Starts Koin as app startup would; RoomUseCase and the providers depend on it.
        AppInitializer.getInstance(app).initializeComponent(KoinInitializer::class.java)
        val rooms = GlobalContext.get().get<RoomUseCase>()
        val account = CapitalAccount(true, "L1", "Main", "CFD")
        runBlocking {
            // Widget 5 has an account and a balance whose first figure, 1234.5, is what W1 shows
            // as equity.
            rooms.saveWidgetItem(WidgetItem(widgetId = 5, userId = "42", widgetType = WidgetType.W1, account = account,
                balance = CapitalBalance(true, 1234.5, 1000.0, 34.5, 800.0)))
            // Widget 6 has no account, only a login appearance for empty credentials, so its
            // provider draws the login screen instead of data.
            rooms.saveWidgetItem(WidgetItem(widgetId = 6, widgetType = WidgetType.W2, appearance = AppearanceLogin(WidgetErrorTypes.EMPTY_CREDENTIALS)))
        }
        shadowOf(manager).bindAppWidgetId(5, ComponentName(app, WidgetW1::class.java))
        shadowOf(manager).bindAppWidgetId(6, ComponentName(app, WidgetW2::class.java))

        // Each provider gets an update naming only its own id, so neither draws the other's
        // widget.
        for ((provider, id) in listOf(WidgetW1::class.java to 5, WidgetW2::class.java to 6)) {
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        }
        // 1234.5 is formatted with a dollar sign and thousands separator as $1,234.50.
        assertEquals("\$1,234.50", text(5, R.id.widget_text_equity_value))
        assertEquals(app.getString(R.string.com_title_create_account_or_login), text(6, R.id.widget_special_title))
    }

    @Test
    fun eachWidgetsRefreshButtonRefreshesThatWidget() {
        AppInitializer.getInstance(app).initializeComponent(KoinInitializer::class.java)
        val rooms = GlobalContext.get().get<RoomUseCase>()
        val account = CapitalAccount(true, "L1", "Main", "CFD")
        // Both widgets are W1 with the same data; each is drawn and checked before the next is
        // bound.
        for (id in listOf(5, 6)) {
            runBlocking { rooms.saveWidgetItem(WidgetItem(widgetId = id, widgetType = WidgetType.W1, account = account, balance = CapitalBalance(true, 1234.5, 1000.0, 34.5, 800.0))) }
            shadowOf(manager).bindAppWidgetId(id, ComponentName(app, WidgetW1::class.java))
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, WidgetW1::class.java))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
            assertEquals("\$1,234.50", text(id, R.id.widget_text_equity_value))
        }
        // Clicks widget 5's refresh icon on the rendered view; idling the looper lets the click's
        // intent be broadcast.
        shadowOf(manager).getViewFor(5).findViewById<View>(R.id.widget_refresh_icon)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The last broadcast must name widget 5, not 6, showing each widget's button carries its
        // own id.
        assertEquals(5, shadowOf(app).broadcastIntents.last().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }

    @Test
    fun aSizeChangeRedrawsTheWidgetAtItsNewHeightAndKeepsIt() {
        AppInitializer.getInstance(app).initializeComponent(KoinInitializer::class.java)
        val rooms = GlobalContext.get().get<RoomUseCase>()
        runBlocking {
            // Stored at height 100, the W3 starts in its short layout.
            rooms.saveWidgetItem(WidgetItem(widgetId = 7, widgetType = WidgetType.W3, currentWidth = 250, currentHeight = 100,
                account = CapitalAccount(true, "L1", "Main", "CFD"), balance = CapitalBalance(true, 1234.5, 1000.0, 34.5, 800.0)))
        }
        shadowOf(manager).bindAppWidgetId(7, ComponentName(app, WidgetW3::class.java))
        // Polls, as text does, for the visibility of the group hidden in low space. It returns the
        // first value it can read, even before a redraw.
        fun thirdCell(): Int? {
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                runCatching { shadowOf(manager).getViewFor(7).findViewById<View>(R.id.widget_low_space_group_hide)!!.visibility }
                    .getOrNull()?.let { return it }
                Thread.sleep(10)
            }
            return null
        }
        // The home screen reports the widget's size (an update broadcast would reach every provider
        // here, their draws racing): made taller, it is drawn with its third cell, and the new height
        // is kept for later draws.
        fun resize(height: Int) = app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
            .setComponent(ComponentName(app, WidgetW3::class.java)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, bundleOf(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT to height)))
        resize(100)
        // At height 100 the group is GONE.
        assertEquals(View.GONE, thirdCell())
        resize(200)
        // thirdCell returns whatever it reads first, so this loop keeps reading, up to 3000 times,
        // until the redraw at 200 shows the group.
        repeat(3000) { if (thirdCell() != View.VISIBLE) Thread.sleep(10) }
        assertEquals(View.VISIBLE, thirdCell())
        // The new height is written back to the stored row, so later draws use 200.
        assertEquals(200, runBlocking { rooms.getWidget(7) }!!.currentHeight)
    }
}
