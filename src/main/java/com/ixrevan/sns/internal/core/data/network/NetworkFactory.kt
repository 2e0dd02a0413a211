/*
 * Builds the OkHttp client and the Retrofit instance that the SDK's API calls go through. The
 * interceptor adds the access token header to every request and handles an expired token.
 * Responses decode with one shared, lenient JSON setup.
 */
package com.ixrevan.sns.internal.core.data.network

import com.ixrevan.sns.core.SNSMobileSDK
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

/** Builds the SDK's HTTP client and Retrofit for the server at the settings' base URL. */
internal object NetworkFactory {

    const val ACCESS_TOKEN_HEADER = "X-Access-Token"

    @JvmField
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        // A null or unknown enum value for a field that has a default takes the default instead of
        // failing the decode.
        coerceInputValues = true
    }

    fun client(sdk: SNSMobileSDK.SDK): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(AccessTokenInterceptor(sdk))
        .build()

    /**
     * Retrofit tries converter factories in order, so the Any factory must come before the
     * serialization one, which would otherwise take Any.
     */
    fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(AnyConverterFactory(json))
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    /**
     * Sends the SDK's access token; on 401 asks the host for a new one once and repeats the
     * request with it.
     */
    class AccessTokenInterceptor(private val sdk: SNSMobileSDK.SDK) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val sent = sdk.accessToken
            val response = chain.proceed(chain.request().newBuilder().header(ACCESS_TOKEN_HEADER, sent).build())
            if (response.code != 401) return response
            // Another request may have refreshed the token meanwhile; otherwise ask the host.
            val token = synchronized(this) {
                // The lock lets only one of several parallel 401s ask the host; the others find
                // the token already changed and reuse it. A null token returns the 401 as it is.
                if (sdk.accessToken != sent) sdk.accessToken else sdk.refreshToken()
            } ?: return response
            // The first response must be closed before the chain proceeds again. The retry's
            // answer is returned as it is, even if it is another 401.
            response.close()
            return chain.proceed(chain.request().newBuilder().header(ACCESS_TOKEN_HEADER, token).build())
        }
    }
}
