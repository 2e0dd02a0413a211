/*
 * Bundles an OkHttpClient with an HttpLoggingInterceptor as one value.
 */
package com.velrilio.widgets.lib.data.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

data class LoggableOkHTTPClient(
    val client: OkHttpClient,
    val interceptor: HttpLoggingInterceptor
)
