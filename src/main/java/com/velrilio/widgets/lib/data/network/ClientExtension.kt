/*
 * Blocking OkHttp calls to the trading REST API used by the widgets: sessions, accounts,
 * positions, watchlists, market navigation, markets, price history, icons and account switching.
 * Every call after login carries the session's CST and X-SECURITY-TOKEN headers and passes its
 * response through checkResponseErrors, which closes it and maps failures to widget exceptions.
 * Successful reads store the time the call started in session.latestAccessTime; logout sets it to
 * 0, and switchAccount updates currentAccountId. Group and market lookups always use the LIVE API
 * URL, whatever mode the caller works in.
 */
package com.velrilio.widgets.lib.data.network

import android.os.SystemClock
import com.velrilio.widgets.lib.domain.errors.IconNotFoundException
import com.velrilio.widgets.lib.domain.errors.IconReceiveException
import com.velrilio.widgets.lib.domain.errors.NoTradingAccountException
import com.velrilio.widgets.lib.domain.errors.NonTerminalException
import com.velrilio.widgets.lib.domain.errors.ServiceMaintenanceException
import com.velrilio.widgets.lib.domain.errors.SessionCreateException
import com.velrilio.widgets.lib.domain.errors.SessionExpiredException
import com.velrilio.widgets.lib.domain.errors.UnauthorisedException
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetMarketType
import com.velrilio.widgets.lib.domain.model.WidgetPositionDirection
import com.velrilio.widgets.lib.domain.model.WidgetWatchListType
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccountBalance
import com.velrilio.widgets.lib.domain.model.capital.CapitalBalance
import com.velrilio.widgets.lib.domain.model.capital.CapitalCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalMarketGroup
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.model.capital.CapitalWatchList
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import okhttp3.MediaType.Companion.toMediaType
import java.net.URLEncoder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.MarketStatusParser

/**
 * Content type shared by the JSON bodies of the session and switchAccount requests.
 */
private val JSON = "application/json; charset=utf-8".toMediaType()

/**
 * Adds the two session tokens; each caller still picks the method and builds the request.
 */
private fun CapitalSession.request(url: String): Request.Builder = Request.Builder()
    .url(url)
    .addHeader("X-SECURITY-TOKEN", xSecurityToken)
    .addHeader("CST", cst)

/**
 * Reads the body of a call made within a session as JSON; HTTP errors become the widget errors:
 * 401 an expired session, 503 maintenance, 429 too many requests, others by their errorCode.
 */
fun checkResponseErrors(session: CapitalSession?, response: Response, name: String): JSONObject {
    // use closes the response on every path, including the throws below. The body is read first
    // because it can be read only once and both branches need it.
    response.use {
        val body = it.body?.string().orEmpty()
        if (!it.isSuccessful) {
            when (it.code) {
                // A 401 with no session comes from the login itself, and sessions rethrows it with
                // the real user id and token code. A 401 with a session means the tokens are no
                // longer accepted.
                401 -> if (session == null) throw UnauthorisedException("0", "", "$name: ${it.code}") else throw SessionExpiredException()
                503 -> throw ServiceMaintenanceException()
                429 -> throw NonTerminalException(WidgetErrorTypes.TOO_MANY_REQUESTS, it.code, name)
            }
            // A body that is not JSON, or that has no errorCode, gives an empty code and so the
            // UNKNOWN type.
            val code = try { JSONObject(body).optString("errorCode") } catch (_: JSONException) { "" }
            // The first match wins and case is ignored, e.g. an errorCode of
            // invalid.accountId.epic gives INVALID_ACCOUNT_ID, not EPIC_NOT_FOUND.
            val type = when {
                code.contains("accountId", true) -> WidgetErrorTypes.INVALID_ACCOUNT_ID
                code.contains("watchlist", true) -> WidgetErrorTypes.INVALID_WATCHLIST_ID
                code.contains("resolution", true) -> WidgetErrorTypes.INVALID_PRICE_RESOLUTION
                code.contains("epic", true) -> WidgetErrorTypes.EPIC_NOT_FOUND
                else -> WidgetErrorTypes.UNKNOWN
            }
            throw NonTerminalException(type, it.code, "$name: $code")
        }
        // A 2xx with an empty or non-object body fails here, so every caller can rely on getting a
        // JSONObject.
        return try {
            JSONObject(body)
        } catch (_: JSONException) {
            throw NonTerminalException(WidgetErrorTypes.NOT_JSON_RESPONSE, it.code, name)
        }
    }
}

/**
 * A missing accounts array gives an empty list, and a missing balance is parsed from an empty
 * object. An element that is not an object throws JSONException.
 */
private fun parseAccounts(json: JSONObject, mode: CapitalMode): List<CapitalAccountBalance> {
    val array = json.optJSONArray("accounts") ?: JSONArray()
    return (0 until array.length()).map { i ->
        val item = array.getJSONObject(i)
        CapitalAccountBalance(
            CapitalAccount.fromJson(item, mode),
            CapitalBalance.fromJson(item.optJSONObject("balance") ?: JSONObject()),
        )
    }
}

/**
 * Opens a session in one mode: the tokens come in the CST and X-SECURITY-TOKEN headers, the
 * accounts in the body. A login with no account in this mode is refused with
 * NoTradingAccountException.
 */
fun sessions(
    client: OkHttpClient,
    credentials: CapitalCredentials,
    mode: CapitalMode,
    deviceId: String,
): CapitalSession {
    // Taken before the request, so latestAccessTime records when the call began rather than when
    // it ended; the other calls do the same.
    val start = SystemClock.elapsedRealtimeNanos()
    val userId = credentials.userIdString()
    val tokenCode = credentials.getTokenCode()
    val body = JSONObject()
        .put("identifier", credentials.identifier)
        .put("password", credentials.keyPassword)
        .put("deviceId", deviceId)
    val request = Request.Builder()
        .url("${credentials.environment.getApiUrlForMode(mode)}/api/v1/session")
        .addHeader("X-API-KEY", credentials.apiKey)
        .post(body.toString().toRequestBody(JSON))
        .build()
    val response = client.newCall(request).execute()
    // The token headers are read from the response up front; checkResponseErrors then consumes and
    // closes it.
    val cst = response.header("CST")
    val token = response.header("X-SECURITY-TOKEN")
    val json = try {
        checkResponseErrors(null, response, "session")
    } catch (e: UnauthorisedException) {
        // Rethrows with this login's user id and token code in place of the empty fields; other
        // exceptions pass through unchanged.
        throw UnauthorisedException(userId, tokenCode, e.message.orEmpty())
    }
    val accounts = parseAccounts(json, mode)
    // The account check comes before the header check, so a response lacking both reports
    // NoTradingAccountException.
    if (accounts.isEmpty()) throw NoTradingAccountException(userId, tokenCode, "no $mode account")
    if (cst.isNullOrEmpty() || token.isNullOrEmpty()) {
        throw SessionCreateException(userId, tokenCode, WidgetErrorTypes.NO_REQUIRED_HEADERS)
    }
    // With no currentAccountId, the first account is current. An id not in the list also falls
    // back to the first, e.g. accounts A and B with currentAccountId C give A.
    val currentId = json.optString("currentAccountId").ifEmpty { accounts.first().account.accountId }
    val current = accounts.firstOrNull { it.account.accountId == currentId }?.account ?: accounts.first().account
    // The current account id and access time are atomic holders, so later calls can update them on
    // the shared session.
    return CapitalSession(
        credentials.environment, userId, tokenCode, token, cst, current, accounts,
        AtomicReference(current.accountId), AtomicLong(start),
    )
}

/**
 * Uses the existing tokens; unlike sessions, an empty list is returned as it is.
 */
fun accounts(client: OkHttpClient, session: CapitalSession, mode: CapitalMode): List<CapitalAccountBalance> {
    val start = SystemClock.elapsedRealtimeNanos()
    val request = session.request("${session.environment.getApiUrlForMode(mode)}/api/v1/accounts").get().build()
    val result = parseAccounts(checkResponseErrors(session, client.newCall(request).execute(), "accounts"), mode)
    session.latestAccessTime.set(start)
    return result
}

private fun parseMarket(market: JSONObject): WidgetDataItem {
    val epic = market.getString("epic")
    // An instrumentType the enum lacks, including an empty one, becomes UNKNOWN rather than
    // failing the row.
    val type = try {
        WidgetMarketType.valueOf(market.optString("instrumentType").uppercase(Locale.ENGLISH))
    } catch (_: IllegalArgumentException) {
        WidgetMarketType.UNKNOWN
    }
    // Missing prices and changes become NaN, not 0, and a missing tickSize counts as 0.01, giving
    // two decimal places. decimals never returns less than 0: a tick of 10 strips to scale -1 and
    // gives 0.
    return WidgetDataItem(
        id = epic,
        epic = epic,
        symbol = market.optString("symbol", epic),
        name = market.optString("instrumentName"),
        percentageChange = market.optDouble("percentageChange", Double.NaN),
        netChange = market.optDouble("netChange", Double.NaN),
        status = MarketStatusParser.parseMarketStatus(market.optString("marketStatus"), market.optJSONArray("marketModes")),
        decimalPlaces = decimals(market.optDouble("tickSize", 0.01)),
        offer = market.optDouble("offer", Double.NaN),
        // A market row shows its price as its value (a position's value is its size).
        value = market.optDouble("offer", Double.NaN),
        type = type,
    )
}

// 0.01 has two decimal places, 0.5 one, 1 none.
private fun decimals(tick: Double): Int = java.math.BigDecimal.valueOf(tick).stripTrailingZeros().scale().coerceAtLeast(0)

/**
 * Only the first 19 characters are parsed, as UTC, so fractional seconds and any zone suffix are
 * dropped. A missing or unparsable value yields the current time.
 */
private fun parseUtc(value: String?): Long = try {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
        .parse(value!!.take(19))!!.time
} catch (_: Exception) {
    System.currentTimeMillis()
}

/**
 * Positions of the current account; those on the same epic and direction are stacked into one
 * row, and profitLoss is the sum of every position's upl.
 */
fun positions(client: OkHttpClient, session: CapitalSession, mode: CapitalMode): PositionsResponse {
    val start = SystemClock.elapsedRealtimeNanos()
    val request = session.request("${session.environment.getApiUrlForMode(mode)}/api/v1/positions").get().build()
    // A body without a positions array, or a row missing position, market, dealId, direction, upl
    // or size, throws JSONException and fails the whole call.
    val array = checkResponseErrors(session, client.newCall(request).execute(), "positions").getJSONArray("positions")
    val items = (0 until array.length()).map { i ->
        val position = array.getJSONObject(i).getJSONObject("position")
        val market = parseMarket(array.getJSONObject(i).getJSONObject("market"))
        // Each position starts from its market row and overrides id with the dealId, so every deal
        // stays distinct, and value with the size. The direction must be an exact enum name, or
        // valueOf throws. Only the presence of profitLevel and stopLevel is kept, not their
        // levels.
        market.copy(
            id = position.getString("dealId"),
            time = parseUtc(position.optString("createdDateUTC")),
            direction = WidgetPositionDirection.valueOf(position.getString("direction")),
            upl = position.getDouble("upl"),
            value = position.getDouble("size"),
            profitLevel = position.has("profitLevel"),
            stopLevel = position.has("stopLevel"),
        )
    }
    // The key is epic plus direction, so one epic held both ways stays as two rows. groupBy keeps
    // the order of each key's first position. Each group starts from its first item and passes the
    // others' value, upl and time to stackPositions in order, e.g. three positions with one epic
    // and direction give one row.
    val stacked = items.groupBy { it.epic + it.direction.name }.values.map { group ->
        group.drop(1).fold(group.first()) { acc, item -> acc.stackPositions(item.value, item.upl, item.time) }
    }
    session.latestAccessTime.set(start)
    // profitLoss is summed over the unstacked items, so it does not depend on how stackPositions
    // combines upl.
    return PositionsResponse(stacked, items.sumOf { it.upl })
}

/**
 * The user's watchlists, then the top market navigation nodes, each as a selectable group of
 * level 0.
 */
fun groups(client: OkHttpClient, session: CapitalSession, locale: String): List<CapitalMarketGroup> {
    val start = SystemClock.elapsedRealtimeNanos()
    // Both requests go to the LIVE URL and send the locale as Accept-Language.
    val base = session.environment.getApiUrlForMode(CapitalMode.LIVE)
    val result = arrayListOf<CapitalMarketGroup>()
    val watchLists = checkResponseErrors(
        session, client.newCall(session.request("$base/api/v1/watchlists").addHeader("Accept-Language", locale).get().build()).execute(), "watchLists"
    ).getJSONArray("watchlists")
    for (i in 0 until watchLists.length()) {
        val data = watchLists.getJSONObject(i)
        val name = data.getString("name")
        // Watchlists are added before any navigation node, so they lead the result; the name is
        // passed in both name positions.
        result.add(CapitalMarketGroup(CapitalWatchList(true, data.getString("id"), name, name, WidgetWatchListType.WATCHLIST), true, 0))
    }
    val nodes = checkResponseErrors(
        session, client.newCall(session.request("$base/api/v1/marketnavigation").addHeader("Accept-Language", locale).get().build()).execute(), "marketNavigation"
    ).getJSONArray("nodes")
    for (i in 0 until nodes.length()) {
        val data = nodes.getJSONObject(i)
        val name = data.getString("name")
        result.add(CapitalMarketGroup(CapitalWatchList(true, data.getString("id"), name, name, WidgetWatchListType.MARKET_NAV), true, 0))
    }
    session.latestAccessTime.set(start)
    return result
}

private fun marketsOf(client: OkHttpClient, session: CapitalSession, path: String, name: String): List<WidgetDataItem> {
    val start = SystemClock.elapsedRealtimeNanos()
    val request = session.request("${session.environment.getApiUrlForMode(CapitalMode.LIVE)}$path").get().build()
    val markets = checkResponseErrors(session, client.newCall(request).execute(), name).getJSONArray("markets")
    // Null entries in markets are skipped rather than failing the list; every other entry goes
    // through parseMarket.
    val result = (0 until markets.length()).filter { !markets.isNull(it) }.map { parseMarket(markets.getJSONObject(it)) }
    session.latestAccessTime.set(start)
    return result
}

fun watchListItems(client: OkHttpClient, session: CapitalSession, id: String): List<WidgetDataItem> =
    marketsOf(client, session, "/api/v1/watchlists/$id", "watchListItems")

fun marketNavItems(client: OkHttpClient, session: CapitalSession, id: String): List<WidgetDataItem> =
    marketsOf(client, session, "/api/v1/marketnavigation/$id", "marketNavItems")

/** GET /api/v1/markets with the epics (comma separated) or, without epics, the search term. */
fun markets(client: OkHttpClient, session: CapitalSession, epics: List<String>, searchTerm: String): List<WidgetDataItem> {
    // Epics win over the search term. The joined list is encoded as one value, so its commas are
    // sent as %2C.
    val query = if (epics.isNotEmpty()) "epics=" + URLEncoder.encode(epics.joinToString(","), "UTF-8")
    else "searchTerm=" + URLEncoder.encode(searchTerm, "UTF-8")
    return marketsOf(client, session, "/api/v1/markets?$query", "markets")
}

fun logout(client: OkHttpClient, session: CapitalSession) {
    // Uses the mode stored in session.start rather than a parameter. A failed delete throws before
    // latestAccessTime is reset.
    val request = session.request("${session.environment.getApiUrlForMode(session.start.mode)}/api/v1/session").delete().build()
    checkResponseErrors(session, client.newCall(request).execute(), "logout")
    session.latestAccessTime.set(0)
}

/**
 * currentAccountId changes only after the server accepts the switch; the session's account list
 * and current account are left as they are.
 */
fun switchAccount(client: OkHttpClient, session: CapitalSession, accountId: String, mode: CapitalMode) {
    val body = JSONObject().put("accountId", accountId).toString().toRequestBody(JSON)
    val request = session.request("${session.environment.getApiUrlForMode(mode)}/api/v1/session").put(body).build()
    checkResponseErrors(session, client.newCall(request).execute(), "switchAccount")
    session.currentAccountId.set(accountId)
}

/**
 * Closing bid prices of the last 50 half-hour bars, oldest first.
 */
fun chart(client: OkHttpClient, session: CapitalSession, mode: CapitalMode, epic: String): List<Float> {
    val start = SystemClock.elapsedRealtimeNanos()
    // A price without closePrice.bid throws JSONException and fails the whole chart.
    val request = session.request("${session.environment.getApiUrlForMode(mode)}/api/v1/prices/$epic?resolution=MINUTE_30&max=50").get().build()
    val prices = checkResponseErrors(session, client.newCall(request).execute(), "chart").getJSONArray("prices")
    val result = (0 until prices.length()).map { prices.getJSONObject(it).getJSONObject("closePrice").getDouble("bid").toFloat() }
    session.latestAccessTime.set(start)
    return result
}

fun icon(client: OkHttpClient, session: CapitalSession, mode: CapitalMode, epic: String?): ByteArray {
    val request = session.request("${session.environment.getApiUrlForMode(mode)}/api/v1/markets/$epic/icon").get().build()
    // Icons do not go through checkResponseErrors: 404 has its own exception, while other failures
    // and a missing body throw IconReceiveException. An empty body returns an empty array.
    client.newCall(request).execute().use {
        if (it.code == 404) throw IconNotFoundException()
        if (!it.isSuccessful) throw IconReceiveException()
        return it.body?.bytes() ?: throw IconReceiveException()
    }
}
