/*
 * Runs one session request, selected by mode. Mode 0 fetches the market list from the LIVE
 * environment's endpoint, parses each non-null JSON entry into a WidgetDataItem, and then records
 * the request start time in lastUpdateNanos. Any other mode sends a DELETE to the session endpoint
 * of the configured environment with both session tokens, resets lastUpdateNanos to 0, and returns
 * Unit.
 */
package unnamed

import android.os.SystemClock

import com.velrilio.widgets.lib.domain.model.WidgetDataItem

class SessionCoroutine(
    val client: ClientContext,
    val session: PriceData,
    val mode: Byte,
) {
    suspend fun run(): Any {
        val client = client.httpClient
        val userSession = session
        return when (mode) {
            0.toByte() -> {
                val connection = session.endpoints.resolve(Environment.LIVE)
                // The time is read before the request, so lastUpdateNanos records when the fetch
                // started rather than when it finished.
                val start = SystemClock.elapsedRealtimeNanos()
                val response =
                    AppHelpers.readJson(
                        userSession,
                        AppHelpers.fetch(client, session, "$connection/api/v1/markets"),
                        "markets",
                    )
                val result = mutableListOf<WidgetDataItem>()
                val array = response.getJSONArray("markets")
                for (i in 0 until array.length()) {
                    // Null entries in the markets array are skipped, so the result can be shorter
                    // than the array.
                    if (!array.isNull(i)) {
                        val item = array.getJSONObject(i)
                        result.add(WidgetDataItem.fromJson(item))
                    }
                }
                // The timestamp is stored only after every entry has been parsed.
                userSession.lastUpdateNanos.set(start)
                result
            }

            else -> {
                // Logout resolves the endpoint from the session's configured environment, whereas
                // the market fetch always uses LIVE.
                val connection = session.endpoints.resolve(session.config.environment)
                val request =
                    RequestBuilder().apply {
                        url("$connection/api/v1/session")
                        method("DELETE", null)
                        header("X-SECURITY-TOKEN", session.securityToken)
                        header("CST", session.clientSessionToken)
                    }.build()
                val call = HttpCall(client, request, false).execute()
                val response =
                    AppHelpers.readJson(
                        userSession,
                        call,
                        "logout",
                    )
                session.lastUpdateNanos.set(0)
                response.getString("status") == "SUCCESS"
                Unit
            }
        }
    }
}
