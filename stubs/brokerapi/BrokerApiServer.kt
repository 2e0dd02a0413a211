// Stand-in for the broker's HTTP API that the trading widgets read (sessions, accounts, positions,
// watchlists, market navigation, prices, icons). It keeps its users, accounts, watchlists,
// positions and prices in memory and answers from them; it listens on 127.0.0.1 only.
// Live and demo are served under /live and /demo: point CapitalEnvironment at it with the system
// properties widgets.api.live and widgets.api.demo (see useFor()). The start seeds it from the
// settings widgets.api.users, .accounts, .watchlists, .markets and .positions (see seed()).
package brokerapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Currency
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class BrokerApiServer {
    class Account(val id: String, val name: String, val type: String, val currency: String, val symbol: String, val mode: String, var deposit: Double, var available: Double)
    class Market(val epic: String, val symbol: String, val name: String, val type: String, var bid: Double, var offer: Double, var status: String = "TRADEABLE", val tickSize: Double = 0.01) {
        val history = ArrayList<Double>()
    }
    class Position(val dealId: String, val accountId: String, val epic: String, val direction: String, val size: Double, val openLevel: Double, val created: String)
    class User(val identifier: String, val password: String, val apiKey: String) {
        val accounts = ArrayList<Account>()
        val watchlists = LinkedHashMap<String, Pair<String, MutableList<String>>>()
    }
    private class Session(val user: User, var accountId: String)

    val users = ConcurrentHashMap<String, User>()
    val markets = ConcurrentHashMap<String, Market>()
    val navigation = LinkedHashMap<String, Pair<String, List<String>>>()
    val positions = ArrayList<Position>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private lateinit var server: HttpServer
    var maintenance = false

    companion object {
        /** The server last started: the start's `price` command moves its markets. */
        @Volatile
        var started: BrokerApiServer? = null
    }

    val port: Int get() = server.address.port
    fun baseUrl(mode: String) = "http://127.0.0.1:$port/$mode"

    fun start(): BrokerApiServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex -> ex.use { handle(it) } }
        server.start()
        seed()
        started = this
        return this
    }

    /**
     * Users, accounts, watchlists, markets and positions given by the settings widgets.api.NAME:
     * entries split by ',', fields by ':'. users ID:PASSWORD:APIKEY, accounts USER:ID:NAME:MODE:CURRENCY:DEPOSIT,
     * watchlists USER:ID:NAME:EPIC+EPIC..., markets EPIC:SYMBOL:NAME:TYPE:BID:OFFER, positions ACCOUNT:EPIC:BUY|SELL:SIZE:LEVEL.
     */
    private fun seed() {
        fun entries(name: String) = System.getProperty("widgets.api.$name").orEmpty().split(',').filter { it.isNotBlank() }.map { it.trim().split(':') }
        entries("users").forEach { users[it[0]] = User(it[0], it[1], it[2]) }
        entries("accounts").forEach {
            users.getValue(it[0]).accounts += Account(it[1], it[2], "CFD", it[4], Currency.getInstance(it[4]).getSymbol(Locale.US), it[3].uppercase(), it[5].toDouble(), it[5].toDouble())
        }
        entries("watchlists").forEach { users.getValue(it[0]).watchlists[it[1]] = it[2] to it[3].split('+').toMutableList() }
        entries("markets").forEach { addMarket(Market(it[0], it[1], it[2], it[3], it[4].toDouble(), it[5].toDouble()), it[4].toDouble()) }
        val now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
        entries("positions").forEachIndexed { i, it -> positions += Position("P${i + 1}", it[0], it[1], it[2].uppercase(), it[3].toDouble(), it[4].toDouble(), now) }
    }

    fun stop() = server.stop(0)

    /** Points the widgets' broker environments at this server. */
    fun useFor() {
        System.setProperty("widgets.api.live", baseUrl("live"))
        System.setProperty("widgets.api.demo", baseUrl("demo"))
    }

    fun addMarket(market: Market, vararg history: Double) = market.also {
        it.history += history.toList()
        markets[it.epic] = it
    }

    /** A new price: kept in the history, and open positions value at it. */
    fun setPrice(epic: String, bid: Double) {
        val m = markets.getValue(epic)
        m.offer = bid + (m.offer - m.bid)
        m.bid = bid
        m.history += bid
    }

    private fun upl(p: Position): Double {
        val m = markets.getValue(p.epic)
        return if (p.direction == "BUY") (m.bid - p.openLevel) * p.size else (p.openLevel - m.offer) * p.size
    }

    private fun marketJson(m: Market): JSONObject {
        val prev = m.history.getOrElse(m.history.size - 2) { m.bid }
        return JSONObject().put("epic", m.epic).put("symbol", m.symbol).put("instrumentName", m.name)
            .put("instrumentType", m.type).put("marketStatus", m.status).put("offer", m.offer).put("bid", m.bid)
            .put("netChange", m.bid - prev).put("percentageChange", if (prev == 0.0) 0.0 else (m.bid - prev) / prev * 100)
            .put("tickSize", m.tickSize)
    }

    private fun accountJson(a: Account, user: User?): JSONObject {
        val pl = synchronized(positions) { positions.filter { it.accountId == a.id }.sumOf { upl(it) } }
        return JSONObject().put("accountId", a.id).put("accountName", a.name).put("accountType", a.type)
            .put("currency", a.currency).put("symbol", a.symbol).put("preferred", user?.accounts?.firstOrNull { it.mode == a.mode } == a)
            .put("balance", JSONObject().put("balance", a.deposit + pl).put("deposit", a.deposit).put("profitLoss", pl).put("available", a.available))
    }

    private fun send(ex: HttpExchange, code: Int, body: Any, headers: Map<String, String> = emptyMap()) {
        val bytes = if (body is ByteArray) body else body.toString().toByteArray()
        headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (body !is ByteArray) ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun error(ex: HttpExchange, code: Int, errorCode: String) = send(ex, code, JSONObject().put("errorCode", errorCode))

    private fun handle(ex: HttpExchange) {
        if (maintenance) return error(ex, 503, "error.service.maintenance")
        val parts = ex.requestURI.path.trim('/').split('/')
        val mode = parts.getOrNull(0)?.uppercase() ?: ""
        if (mode != "LIVE" && mode != "DEMO" || parts.getOrNull(1) != "api" || parts.getOrNull(2) != "v1") return error(ex, 404, "error.not-found")
        val route = parts.drop(3)
        val method = ex.requestMethod
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        if (route == listOf("session") && method == "POST") {
            val user = users[body.optString("identifier")]
            if (user == null || user.password != body.optString("password") || user.apiKey != ex.requestHeaders.getFirst("X-API-KEY")) {
                return error(ex, 401, "error.invalid.details")
            }
            val own = user.accounts.filter { it.mode == mode }
            if (own.isEmpty()) return send(ex, 200, JSONObject().put("accounts", JSONArray()), mapOf("CST" to "", "X-SECURITY-TOKEN" to ""))
            val cst = UUID.randomUUID().toString()
            val token = UUID.randomUUID().toString()
            sessions["$cst/$token"] = Session(user, own.first().id)
            return send(ex, 200, JSONObject().put("currentAccountId", own.first().id).put("accounts", JSONArray(own.map { accountJson(it, user) })),
                mapOf("CST" to cst, "X-SECURITY-TOKEN" to token))
        }
        val key = "${ex.requestHeaders.getFirst("CST")}/${ex.requestHeaders.getFirst("X-SECURITY-TOKEN")}"
        val session = sessions[key] ?: return error(ex, 401, "error.invalid.session.token")
        val user = session.user
        when {
            route == listOf("session") && method == "DELETE" -> {
                sessions.remove(key)
                send(ex, 200, JSONObject().put("status", "SUCCESS"))
            }
            route == listOf("session") && method == "PUT" -> {
                val id = body.optString("accountId")
                if (user.accounts.none { it.id == id }) return error(ex, 400, "error.invalid.accountId")
                session.accountId = id
                send(ex, 200, JSONObject().put("status", "SUCCESS"))
            }
            route == listOf("accounts") ->
                send(ex, 200, JSONObject().put("accounts", JSONArray(user.accounts.filter { it.mode == mode }.map { accountJson(it, user) })))
            route == listOf("positions") -> {
                val own = synchronized(positions) { positions.filter { it.accountId == session.accountId } }
                send(ex, 200, JSONObject().put("positions", JSONArray(own.map { p ->
                    JSONObject().put("position", JSONObject().put("dealId", p.dealId).put("direction", p.direction).put("size", p.size)
                        .put("level", p.openLevel).put("upl", upl(p)).put("createdDateUTC", p.created))
                        .put("market", marketJson(markets.getValue(p.epic)))
                })))
            }
            route == listOf("watchlists") ->
                send(ex, 200, JSONObject().put("watchlists", JSONArray(user.watchlists.map { (id, w) -> JSONObject().put("id", id).put("name", w.first) })))
            route.size == 2 && route[0] == "watchlists" -> {
                val w = user.watchlists[route[1]] ?: return error(ex, 404, "error.not-found.watchlistId")
                send(ex, 200, JSONObject().put("markets", JSONArray(w.second.mapNotNull { markets[it] }.map { marketJson(it) })))
            }
            route == listOf("marketnavigation") ->
                send(ex, 200, JSONObject().put("nodes", JSONArray(navigation.map { (id, n) -> JSONObject().put("id", id).put("name", n.first) })))
            route.size == 2 && route[0] == "marketnavigation" -> {
                val n = navigation[route[1]] ?: return error(ex, 404, "error.not-found.nodeId")
                send(ex, 200, JSONObject().put("markets", JSONArray(n.second.mapNotNull { markets[it] }.map { marketJson(it) })))
            }
            route == listOf("markets") -> {
                // ?epics=A,B gives those markets, ?searchTerm=x those whose epic, symbol or name holds x.
                val query = (ex.requestURI.query ?: "").split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
                val epics = query["epics"]?.split(',')?.filter { it.isNotEmpty() }
                val term = query["searchTerm"] ?: ""
                val found = if (epics != null) epics.mapNotNull { markets[it] }
                else markets.values.filter { m -> listOf(m.epic, m.symbol, m.name).any { it.contains(term, ignoreCase = true) } }
                send(ex, 200, JSONObject().put("markets", JSONArray(found.map { marketJson(it) })))
            }
            route.size == 3 && route[0] == "markets" && route[2] == "icon" -> error(ex, 404, "error.not-found.epic")
            route.size == 2 && route[0] == "prices" -> {
                val m = markets[route[1]] ?: return error(ex, 404, "error.not-found.epic")
                val max = ex.requestURI.query?.split('&')?.firstOrNull { it.startsWith("max=") }?.substring(4)?.toIntOrNull() ?: 10
                send(ex, 200, JSONObject().put("prices", JSONArray(m.history.takeLast(max).map { bid ->
                    val price = { v: Double -> JSONObject().put("bid", v).put("ask", v + (m.offer - m.bid)) }
                    // Each candle here repeats one bid as open, close, high and low, with ask at
                    // the current spread; the broker's API gives each candle its own four prices.
                    JSONObject().put("openPrice", price(bid)).put("closePrice", price(bid)).put("highPrice", price(bid)).put("lowPrice", price(bid))
                })))
            }
            else -> error(ex, 404, "error.not-found")
        }
    }
}
