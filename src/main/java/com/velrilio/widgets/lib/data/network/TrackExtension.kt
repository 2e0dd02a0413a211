/*
 * Sends one analytics event to the tracking endpoint on the LIVE API URL, with the body serialized
 * by the event for that environment.
 */
package com.velrilio.widgets.lib.data.network

import com.velrilio.widgets.lib.analytics.IAnalyticsEvent
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts one analytics event, as JSON, to the environment's tracking endpoint; an environment with
 * no API (EMPTY) sends nothing. The answer is not read: tracking never fails a widget.
 */
fun OkHttpClient.track(environment: CapitalEnvironment, event: IAnalyticsEvent) {
    val baseUrl = environment.getApiUrlForMode(CapitalMode.LIVE)
    if (baseUrl.isEmpty()) return
    val request = Request.Builder()
        .url("$baseUrl/api/v1/track")
        .post(event.toJsonStr(environment).toRequestBody("application/json; charset=utf-8".toMediaType()))
        .build()
    // The response is closed unread, which releases the connection. A network failure in execute
    // still throws to the caller.
    newCall(request).execute().close()
}
