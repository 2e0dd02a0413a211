/*
 * Declares the Retrofit interface for the SDK's backend calls. Every method is a suspend function,
 * so callers await each HTTP response inside a coroutine, and Retrofit maps the response body to
 * the declared return type. Init and reinit both return the same init response, and the other
 * calls fetch feature flags, translations, applicant status, restrictions, agreements and client
 * settings.
 */
package com.ixrevan.sns.internal.features.data.repository.common

import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.features.data.model.common.remote.MsdkInitResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantActionStatus
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus
import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import com.ixrevan.sns.internal.ff.model.FeatureFlagsRequest
import com.ixrevan.sns.internal.ff.model.FeatureFlagResponse

import com.ixrevan.sns.internal.features.data.model.common.remote.response.Envelope
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Query
import retrofit2.http.GET

/**
 * Endpoints used by the mobile SDK; POST and GET mark the HTTP request kind, Body and Query
 * bind parameters.
 */
internal interface MsdkService {

    /**
     * Sends the whole init config as the request body, with the language as a query parameter.
     */
    @POST("/resources/sdkIntegrations/msdkInit")
    suspend fun initMsdk(@Body conf: SNSInitConfig, @Query("lang") language: String): MsdkInitResponse

    @POST("/resources/featureFlags/msdk")
    suspend fun getFeatureFlags(@Body requestedFlags: FeatureFlagsRequest): Map<String, FeatureFlagResponse>

    /**
     * A null language leaves the lang parameter out of the URL, as Retrofit does for null query
     * values.
     */
    @GET("/resources/msdk/i18n")
    suspend fun getI18n(@Query("lang") language: String?): Map<String, kotlinx.serialization.json.JsonElement>

    @GET("/resources/sdk/applicantAction/withIdDocsStatus")
    suspend fun getApplicantActionStatus(): ApplicantActionStatus

    /**
     * Unlike init, this call sends no body; only the language goes with the request.
     */
    @POST("/resources/sdkIntegrations/msdkReinit")
    suspend fun reinitMsdk(@Query("lang") language: String): MsdkInitResponse

    @GET("/resources/sdk/state/restriction")
    suspend fun getRestriction(): Envelope<RestrictionResponse>

    @GET("/resources/sdkIntegrations/agreements")
    suspend fun getAgreements(): List<Agreement>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root.
     */
    @GET("resources/sdkIntegrations/-/clientIntegrationSettings")
    suspend fun getClientIntegrationSettings(): Map<String, Any>

    @GET("/resources/sdk/applicant/withIdDocsStatus")
    suspend fun getApplicantWithIdDocsStatus(): ApplicantWithIdDocsStatus?

}
