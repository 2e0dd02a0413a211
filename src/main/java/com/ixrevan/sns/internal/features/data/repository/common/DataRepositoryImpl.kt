package com.ixrevan.sns.internal.features.data.repository.common

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.dynamic.ApplicantState
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.serialization.json.JsonPrimitive

import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import com.ixrevan.sns.internal.features.data.model.common.remote.MsdkInitResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.ff.model.FeatureFlagsRequest
import com.ixrevan.sns.internal.core.data.network.NetworkFactory
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import com.ixrevan.sns.internal.util.root.RootChecker
import retrofit2.HttpException
import java.io.IOException

/**
 * The common repository: the session's init, the applicant and its agreements, and the SDK
 * state the host sees.
 */
internal class DataRepositoryImpl(
    private val service: MsdkService,
    private val sdk: SNSMobileSDK.SDK,
    private val settings: CoreDomainSettings,
) : CommonRepository, DynamicRepository {

    @Volatile
    var initResponse: MsdkInitResponse? = null
        private set

    val sdkState: SNSSDKState get() = sdk.state

    /** The su and magisk binary check, run once when the SDK starts. */
    val rootCheck = RootChecker()

    fun setSdkState(state: SNSSDKState) {
        sdk.updateState(state)
    }

    suspend fun init(): MsdkInitResponse = call {
        service.initMsdk(sdk.conf, settings.locale.language)
    }.also { initResponse = it }

    suspend fun getApplicant(): ApplicantWithIdDocsStatus? = call { service.getApplicantWithIdDocsStatus() }.also { applicant = it }

    @Volatile
    private var applicant: ApplicantWithIdDocsStatus? = null

    override suspend fun awaitApplicantUpdate(force: Boolean): ApplicantState =
        ApplicantState(applicant.takeUnless { force } ?: getApplicant())

    override suspend fun fetchApplicantState(force: Boolean): ApplicantState = awaitApplicantUpdate(force)

    /** Asks the server for every flag the SDK knows and applies the answer. */
    suspend fun loadFeatureFlags() {
        val response = call { service.getFeatureFlags(FeatureFlagsRequest(FeatureFlags.registry.flags.keys.toList())) }
        FeatureFlags.apply(response)
    }

    suspend fun getAgreements(): List<Agreement> = call { service.getAgreements() }

    suspend fun getRestriction(): RestrictionResponse? = call { service.getRestriction().data }

    /** The restriction the applicant is under, null when none; a failed call is the failure. */
    suspend fun fetchRestriction(): Result<RestrictionResponse?> = runCatching { getRestriction() }

    /** What the flow's screens read: the config, the strings in the session's language and the applicant. */
    suspend fun getScreenData(): ScreenDataHolder {
        val strings = call { service.getI18n(settings.locale.language) }
            .mapNotNull { (key, value) -> ((value as? JsonPrimitive)?.takeIf { it.isString }?.content)?.let { key to it } }
            .toMap()
        return ScreenDataHolder(SdkConfig(settings.locale.language, null, strings), DynamicStrings(strings), getApplicant())
    }

    /** Turns what the network throws into the SDK's exceptions. */
    private suspend fun <T> call(block: suspend () -> T): T = try {
        block()
    } catch (e: Exception) {
        throw toSnsException(e)
    }

    companion object {
        fun toSnsException(e: Throwable): Throwable = when (e) {
            is SNSException -> e
            is HttpException -> {
                // The server tells what went wrong in the error body's description.
                val body = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
                val error = body?.let { runCatching { NetworkFactory.json.parseToJsonElement(it).jsonObject }.getOrNull() }
                SNSException.Api(
                    error?.get("description")?.jsonPrimitive?.contentOrNull ?: e.message(),
                    e.code(),
                    error?.get("correlationId")?.jsonPrimitive?.contentOrNull,
                )
            }
            is IOException -> SNSException.Network(e)
            is kotlinx.coroutines.CancellationException -> e
            else -> SNSException.Unknown(e)
        }
    }
}
