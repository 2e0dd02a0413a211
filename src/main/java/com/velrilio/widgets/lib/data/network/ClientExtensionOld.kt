/*
 * Fetches the session's watch lists with a synchronous GET to the environment's live API URL,
 * sending the session token and CST as headers. The response passes through checkResponseErrors,
 * and each entry's id and name become a WATCHLIST-typed CapitalWatchList, with the name used
 * twice.
 */
package com.velrilio.widgets.lib.data.network

import android.os.SystemClock

import com.velrilio.widgets.lib.domain.model.WidgetWatchListType
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.model.capital.CapitalWatchList

import okhttp3.OkHttpClient
import okhttp3.Request

/** @deprecated Use groups instead */
@Deprecated("Use groups instead")
fun OkHttpClient.watchLists(environment: CapitalEnvironment, session: CapitalSession): List<CapitalWatchList> {
    val baseUrl = environment.getApiUrlForMode(CapitalMode.LIVE)
    // Captured before the call, so the recorded access time is when the request started, in
    // nanoseconds since boot.
    val start = SystemClock.elapsedRealtimeNanos()
    val request = Request.Builder()
        .url("$baseUrl/api/v1/watchlists")
        .method("GET", null)
        .addHeader("X-SECURITY-TOKEN", session.xSecurityToken)
        .addHeader("CST", session.cst)
        .build()
    val response = checkResponseErrors(session, newCall(request).execute(), "watchLists")
    val result = arrayListOf<CapitalWatchList>()
    val watchLists = response.getJSONArray("watchlists")
    for (i in 0 until watchLists.length()) {
        val data = watchLists.getJSONObject(i)
        val id = data.getString("id")
        val name = data.getString("name")
        result.add(
            CapitalWatchList(
                true,
                id,
                name,
                name,
                WidgetWatchListType.WATCHLIST,
            )
        )
    }
    // Reached only if parsing did not throw, so a failed read leaves the access time unchanged.
    session.latestAccessTime.set(start)
    return result
}
