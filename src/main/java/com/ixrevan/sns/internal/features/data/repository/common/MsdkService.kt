package com.ixrevan.sns.internal.features.data.repository.common

import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.features.data.model.common.remote.MsdkInitResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantActionStatus
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus
import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import com.ixrevan.sns.internal.ff.model.FeatureFlagsRequest
import com.ixrevan.sns.internal.ff.model.FeatureFlagResponse

import unnamed.Envelope
import unnamed.Label
import unnamed.Body
import unnamed.Query
import unnamed.Fetch

/**
 * Endpoints used by the mobile SDK; Label and Fetch mark the HTTP request kind, Body and Query
 * bind parameters.
 */
internal interface MsdkService {

    @Label("/resources/sdkIntegrations/msdkInit")
    suspend fun initMsdk(@Body conf: SNSInitConfig, @Query("lang") language: String): MsdkInitResponse

    @Label("/resources/featureFlags/msdk")
    suspend fun getFeatureFlags(@Body requestedFlags: FeatureFlagsRequest): Map<String, FeatureFlagResponse>

    /**
     * A null language sends no lang parameter; values are untyped, so callers must filter
     * non-strings.
     */
    @Fetch("/resources/msdk/i18n")
    suspend fun getI18n(@Query("lang") language: String?): Map<String, Any>

    @Fetch("/resources/sdk/applicantAction/withIdDocsStatus")
    suspend fun getApplicantActionStatus(): ApplicantActionStatus

    @Label("/resources/sdkIntegrations/msdkReinit")
    suspend fun reinitMsdk(@Query("lang") language: String): MsdkInitResponse

    /**
     * Only this call wraps its result in Envelope.
     */
    @Fetch("/resources/sdk/state/restriction")
    suspend fun getRestriction(): Envelope<RestrictionResponse>

    @Fetch("/resources/sdkIntegrations/agreements")
    suspend fun getAgreements(): List<Agreement>

    /**
     * Unlike the other paths, this one has no leading slash.
     */
    @Fetch("resources/sdkIntegrations/-/clientIntegrationSettings")
    suspend fun getClientIntegrationSettings(): Map<String, Any>

    /**
     * Nullable result, so callers must handle an absent applicant.
     */
    @Fetch("/resources/sdk/applicant/withIdDocsStatus")
    suspend fun getApplicantWithIdDocsStatus(): ApplicantWithIdDocsStatus?

}
