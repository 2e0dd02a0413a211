/*
 * Robolectric tests that run the widgets library against a BrokerApiServer seeded with one user, a
 * live and a demo account, two markets, a watchlist and three open positions. Koin is started with
 * the library's own network, database, repository and use-case modules plus a test config, and
 * each test resolves what it needs from that container. The tests cover session login and account
 * order, position stacking and profit totals, watchlist items, storing a widget in Room, analytics
 * posting, wrong-password and demo-only logins, and the background fetch that fills each widget
 * type. The last fetch also covers the server's maintenance state. Prices and entry levels are
 * chosen so that the expected profits can be worked out by hand.
 */
package com.velrilio.widgets.lib

import org.robolectric.RuntimeEnvironment
import brokerapi.BrokerApiServer
import com.velrilio.widgets.lib.domain.errors.UnauthorisedException
import com.velrilio.widgets.lib.domain.model.FetchResults
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.WidgetsList
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.capital.CapitalWatchList
import com.velrilio.widgets.lib.domain.tasks.WidgetDataFetcherTask
import com.velrilio.widgets.lib.domain.model.WidgetPositionDirection
import com.velrilio.widgets.lib.domain.model.WidgetWatchListType
import com.velrilio.widgets.lib.domain.model.WidgetsLibConfig
import com.velrilio.widgets.lib.domain.model.capital.CapitalCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.repository.AnalyticsRepository
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.domain.usecase.ServerUseCase
import com.velrilio.widgets.lib.modules.databaseModule
import com.velrilio.widgets.lib.modules.networkModule
import com.velrilio.widgets.lib.modules.repositoriesModule
import com.velrilio.widgets.lib.modules.useCasesModule
import com.velrilio.widgets.lib.widget.type.WidgetType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsDataTest {
    /**
     * A new server is started with each test instance and stopped in tearDown, so changes a test
     * makes to its users or flags don't reach other tests.
     */
    private val server = BrokerApiServer().start()
    private lateinit var koin: Koin
    /**
     * The first value surfaces as the user id, as the string "42", in errors and widget data.
     */
    private val credentials = CapitalCredentials(42, "trader@example.org", "key-1", "secret", CapitalEnvironment.PROD)

    @Before
    fun setUp() {
        server.useFor()
        val user = BrokerApiServer.User("trader@example.org", "secret", "key-1")
        // Account L1 has mode LIVE and D1 has mode DEMO; the session lists them in that order.
        user.accounts += BrokerApiServer.Account("L1", "Main", "CFD", "USD", "$", "LIVE", 1000.0, 800.0)
        user.accounts += BrokerApiServer.Account("D1", "Practice", "CFD", "USD", "$", "DEMO", 10000.0, 10000.0)
        server.users[user.identifier] = user
        server.addMarket(BrokerApiServer.Market("GOLD", "XAU", "Gold", "COMMODITIES", 2000.0, 2000.5), 1990.0, 2000.0)
        server.addMarket(BrokerApiServer.Market("AAPL", "AAPL", "Apple", "SHARES", 190.0, 190.1), 185.0, 190.0)
        // The watchlist keeps this order, and the tests expect AAPL before GOLD in its items.
        user.watchlists["W1"] = "Favourites" to mutableListOf("AAPL", "GOLD")
        server.positions += BrokerApiServer.Position("P1", "L1", "GOLD", "BUY", 1.0, 1980.0, "2026-12-01T10:00:00")
        server.positions += BrokerApiServer.Position("P2", "L1", "GOLD", "BUY", 2.0, 1990.0, "2026-12-02T10:00:00")
        // All three positions sit on L1; the AAPL sell at 195 gives an expected profit of 10 ×
        // (195 − 190.1) = 49.
        server.positions += BrokerApiServer.Position("P3", "L1", "AAPL", "SELL", 10.0, 195.0, "2026-12-03T10:00:00")
        val app = RuntimeEnvironment.getApplication()
        // startKoin sets a global context, so tearDown must call stopKoin before the next test
        // starts it again.
        koin = startKoin {
            androidContext(app)
            // The inline module supplies the WidgetsLibConfig singleton that the other modules may
            // resolve.
            modules(module { single { WidgetsLibConfig(false, false, false) } }, networkModule, databaseModule, repositoriesModule, useCasesModule)
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        // The analytics test points its base URL at a throwaway server through these properties,
        // and clearing them keeps later tests off that URL.
        System.clearProperty("widgets.api.live")
        System.clearProperty("widgets.api.demo")
    }

    @Test
    fun sessionPositionsAndWatchlistAreFetchedAndTheWidgetIsStored() = runBlocking {
        val serverUseCase = koin.get<ServerUseCase>()
        val session = serverUseCase.getSessionWithLiveDemoAccounts(credentials)
        assertEquals(listOf("L1", "D1"), session.accounts.map { it.account.accountId })
        assertEquals(CapitalMode.DEMO, session.accounts[1].account.mode)

        val positions = serverUseCase.getPositions(session, CapitalMode.LIVE)
        // The two GOLD buys are stacked into one row: size 3, upl 20 + 20.
        val gold = positions.positions.single { it.epic == "GOLD" }
        assertEquals(3.0, gold.value, 1e-9)
        assertEquals(40.0, gold.upl, 1e-9)
        assertEquals(WidgetPositionDirection.SELL, positions.positions.single { it.epic == "AAPL" }.direction)
        // The 89 total adds the stacked GOLD profit of 40 to the 49 from the AAPL sell.
        assertEquals(40.0 + 49.0, positions.profitLoss, 1e-9)

        val groups = serverUseCase.getGroups(session, "en")
        assertEquals("Favourites", groups.single().watchlist.name)
        val items = serverUseCase.getGroupsItems(session, "W1", WidgetWatchListType.WATCHLIST)
        assertEquals(listOf("AAPL", "GOLD"), items.map { it.epic })

        val roomUseCase = koin.get<RoomUseCase>()
        roomUseCase.saveWidgetItem(
            WidgetItem(widgetId = 7, userId = session.userId, env = session.environment, widgetType = WidgetType.W4,
                account = session.start, dataList = WidgetDataList(true, positions.positions))
        )
        val stored = roomUseCase.getWidgetByID(7)
        // Reading the widget back by id checks that the type, account and position list survive
        // storage and come back equal.
        assertEquals(WidgetType.W4, stored.widgetType)
        assertEquals("L1", stored.account.accountId)
        assertEquals(positions.positions, stored.dataList.items)
        // The session is closed so that it doesn't stay open once the test ends.
        serverUseCase.closeSession(session)
    }

    @Test
    fun anAnalyticsEventIsPostedUnderItsBareName() {
        val tracking = MockWebServer()
        tracking.start()
        System.setProperty("widgets.api.live", tracking.url("/live").toString())
        try {
            // The PROD environment sends the event to the base URL set in widgets.api.live.
            koin.get<AnalyticsRepository>().trackWidgetAddAttempt(CapitalEnvironment.PROD, "7", "W1", "s1", 1, 42, "d1")
            // takeRequest returns null after ten seconds with no post, and !! turns that into a
            // test failure.
            val posted = tracking.takeRequest(10, TimeUnit.SECONDS)!!
            // The base path /live is kept and api/v1/track is appended to it.
            assertEquals("/live/api/v1/track", posted.path)
            assertEquals("WidgetAddAttempt", JSONObject(posted.body.readUtf8()).getString("eventName"))
        } finally {
            tracking.shutdown()
        }
    }

    @Test
    fun wrongPasswordIsRefusedAndAUserWithoutLiveAccountGetsADemoSession() = runBlocking {
        val serverUseCase = koin.get<ServerUseCase>()
        try {
            serverUseCase.getSessionWithLiveDemoAccounts(credentials.copy(keyPassword = "wrong"))
            // AssertionError is not caught by the UnauthorisedException handler, so a successful
            // login fails the test.
            throw AssertionError("login with a wrong password succeeded")
        } catch (e: UnauthorisedException) {
            assertEquals("42", e.userId)
        }
        // With the live account removed, the same credentials should yield a session that holds
        // only the demo account.
        server.users.getValue("trader@example.org").accounts.removeAll { it.mode == "LIVE" }
        val session = serverUseCase.getSessionWithLiveDemoAccounts(credentials)
        assertTrue(session.accounts.all { it.account.mode == CapitalMode.DEMO })
        // With no live account, the session starts on the demo account.
        assertEquals("D1", session.start.accountId)
    }

    @Test
    fun fetchDataFillsBalancePositionsAndWatchlistWidgets() = runBlocking {
        val main = CapitalAccount(true, "L1", "Main", "CFD")
        val widgets = WidgetsList(listOf(
            WidgetItem(widgetId = 1, widgetType = WidgetType.W1, account = main),
            WidgetItem(widgetId = 4, widgetType = WidgetType.W4, account = main),
            WidgetItem(widgetId = 5, widgetType = WidgetType.WL1, watchlist = CapitalWatchList(true, "W1", "Favourites", "Favourites")),
        ))
        // fetchData fills the given widget items in place, so the assertions read them back from
        // the same list.
        assertEquals(FetchResults.SuccessLoaded, WidgetDataFetcherTask.fetchData(credentials, widgets))
        val (balance, positions, watchlist) = widgets.widgets.map { it.widget }
        // The balance widget shows 1089, the account balance of 1000 plus the open profit of 89.
        assertEquals(1000.0 + 89.0, balance.balance.balance, 1e-9)
        assertEquals("42", balance.userId)
        // Position rows follow the positions' order, GOLD then AAPL, unlike the watchlist order.
        assertEquals(listOf("GOLD", "AAPL"), positions.dataList.items.map { it.epic })
        assertEquals(89.0, positions.balance.profitLoss, 1e-9)
        assertEquals(listOf("AAPL", "GOLD"), watchlist.dataList.items.map { it.epic })

        // With the server in maintenance, even a single balance widget fetch reports
        // ServerMaintenance instead of loading.
        server.maintenance = true
        assertEquals(FetchResults.ServerMaintenance, WidgetDataFetcherTask.fetchData(credentials, WidgetsList(listOf(balance))))
    }
}
