/*
 * Builds two Koin singleton OkHttp clients, qualified "api" and "tracking", each configured from
 * the injected WidgetsLibConfig. The api client caps concurrency at eight requests, adds a
 * rate-limit interceptor and uses 30-second timeouts. The tracking client keeps the default
 * dispatcher and uses 5-second timeouts. Each client logs to Logcat only when its matching config
 * flag is set.
 */
@file:JvmName("NetworkModuleKt")

package com.velrilio.widgets.lib.modules

import android.util.Log
import com.velrilio.widgets.lib.domain.model.WidgetsLibConfig
import com.velrilio.widgets.lib.utils.RateLimitInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val TIMEOUT_API = 30L
const val TIMEOUT_TRACKING = 5L

val networkModule = module {
    fun provideApiOkHttp(config: WidgetsLibConfig): OkHttpClient {
        val dispatcher = Dispatcher()
        // Setting the per-host cap equal to the global cap lets a single host take all eight
        // slots.
        dispatcher.maxRequests = 8
        dispatcher.maxRequestsPerHost = 8
        val apiLogger = HttpLoggingInterceptor { message -> Log.i("WIDGET_API", message) }
        // HttpLoggingInterceptor starts at Level.NONE, so nothing is logged unless this flag is
        // set.
        if (config.logApiEvents) {
            apiLogger.level = HttpLoggingInterceptor.Level.BASIC
        }

        // The callTimeout bounds the whole call, while the other three timeouts apply to each
        // phase of it.
        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .connectTimeout(TIMEOUT_API, TimeUnit.SECONDS)
            .callTimeout(TIMEOUT_API, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_API, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_API, TimeUnit.SECONDS)
            .addInterceptor(RateLimitInterceptor(8, 1000L))
            .addInterceptor(apiLogger)
            .build()
    }

    fun provideTrackingOkHttp(config: WidgetsLibConfig): OkHttpClient {
        val trackingLogger = HttpLoggingInterceptor { message -> Log.i("WIDGET_TRACKING", message) }
        if (config.logTrackingEvents) {
            trackingLogger.level = HttpLoggingInterceptor.Level.BASIC
        }

        return OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_TRACKING, TimeUnit.SECONDS)
            .callTimeout(TIMEOUT_TRACKING, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_TRACKING, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_TRACKING, TimeUnit.SECONDS)
            .addInterceptor(trackingLogger)
            .build()
    }

    // Both definitions bind OkHttpClient, so consumers must ask for them by qualifier.
    single(named("api")) { provideApiOkHttp(get()) }
    single(named("tracking")) { provideTrackingOkHttp(get()) }
}
