/*
 * Runs the common MsdkService calls through one wrapper, so every failure reaches callers as an
 * SNSException, while coroutine cancellation passes through unchanged. init stores its response
 * and getConfigAndFlags later reads the country from it, so init must complete first or the
 * country is null. The i18n map comes back with its string values unwrapped, and getStrings keeps
 * only those strings for DynamicStrings. SDK state reads and writes go straight to the host's
 * SNSMobileSDK.SDK object, and the device checkers are held here for the security status check.
 */
package com.ixrevan.sns.internal.features.data.repository.common

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.dynamic.ConfigWithFlags
import com.ixrevan.sns.internal.features.data.repository.dynamic.FlagEntries
import com.ixrevan.sns.internal.features.data.repository.dynamic.FlagEntry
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
import com.ixrevan.sns.internal.util.root.RootDetection
import com.ixrevan.sns.internal.util.root.SentryDeviceChecks
import com.ixrevan.sns.internal.util.root.SentryRootChecker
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
) : CommonRepository {

    /**
     * Volatile, so a response stored by init on one thread is seen by reads on another.
     */
    @Volatile
    var initResponse: MsdkInitResponse? = null
        /**
         * Only init assigns it; a failed init leaves the previous value in place.
         */
        private set

    /**
     * Read from the SDK object on every access, never cached here.
     */
    val sdkState: SNSSDKState get() = sdk.state

    /** The su and magisk binary check, run once when the SDK starts. */
    val rootCheck = RootChecker()

    /** The device checks of the root detection, the crash reporter's and its root check, read by the security status check. */
    val rootDetection by lazy { RootDetection(settings.context) }
    /**
     * Built from the context on first read, like rootDetection.
     */
    val sentry by lazy { SentryDeviceChecks(settings.context) }
    val domain by lazy { SentryRootChecker(settings.context) }

    /**
     * Forwards to the SDK object, so the next sdkState read returns this state.
     */
    fun setSdkState(state: SNSSDKState) {
        sdk.updateState(state)
    }

    /**
     * The response is stored only after the call succeeds; a failure throws the mapped exception
     * first.
     */
    suspend fun init(): MsdkInitResponse = call {
        service.initMsdk(sdk.conf, settings.locale.language)
    }.also { initResponse = it }

    suspend fun getApplicant(): ApplicantWithIdDocsStatus? = call { service.getApplicantWithIdDocsStatus() }

    /** Asks the server for every flag the SDK knows and applies the answer. */
    suspend fun loadFeatureFlags(): FlagEntries {
        // Asks for every flag name in the registry; an empty registry sends an empty list.
        val response = call { service.getFeatureFlags(FeatureFlagsRequest(FeatureFlags.registry.flags.keys.toList())) }
        // The flags are applied before the entries are built, so the global flags change even if
        // the caller ignores the return value.
        FeatureFlags.apply(response)
        return FlagEntries(ArrayList(response.map { (name, flag) -> FlagEntry(name, flag.enabled, flag.value) }))
    }

    /** The flow's config in the session's language, with the feature flags. */
    suspend fun getConfigAndFlags(): ConfigWithFlags =
        ConfigWithFlags(SdkConfig(settings.locale.language, initResponse?.config?.country, getStrings().strings), loadFeatureFlags())

    suspend fun getAgreements(): List<Agreement> = call { service.getAgreements() }

    suspend fun getRestriction(): RestrictionResponse? = call { service.getRestriction().data }

    /** The restriction the applicant is under, null when none; a failed call is the failure. */
    suspend fun fetchRestriction(): Result<RestrictionResponse?> = runCatching { getRestriction() }

    /** The SDK's texts in the session's language. */
    /** The SDK's texts in [language], a string each where the server gives one. */
    suspend fun getI18n(language: String): Map<String, Any> = call { service.getI18n(language) }
        .mapValues { (_, value) -> (value as? JsonPrimitive)?.takeIf { it.isString }?.content ?: value }

    /**
     * Drops every non-string value, so {"a":"Hi","b":3} gives only a mapped to Hi, while getI18n
     * would keep b as a JSON number.
     */
    suspend fun getStrings(): DynamicStrings {
        val strings = call { service.getI18n(settings.locale.language) }
            .mapNotNull { (key, value) -> ((value as? JsonPrimitive)?.takeIf { it.isString }?.content)?.let { key to it } }
            .toMap()
        return DynamicStrings(strings)
    }

    /** Turns what the network throws into the SDK's exceptions. */
    private suspend fun <T> call(block: suspend () -> T): T = try {
        block()
    } catch (e: Exception) {
        throw toSnsException(e)
    }

    /**
     * Also used by the reusable ID repository's call, so both map errors the same way.
     */
    companion object {
        /**
         * The order matters. An SNSException passes through as is, so nested calls are not wrapped
         * twice. CancellationException is an Exception and would otherwise become Unknown, which
         * would break coroutine cancellation.
         */
        fun toSnsException(e: Throwable): Throwable = when (e) {
            is SNSException -> e
            is HttpException -> {
                // The server tells what went wrong in the error body's description.
                val body = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
                // A body that is not a JSON object gives null here, so the HTTP message is used
                // and the correlation id is null.
                val error = body?.let { runCatching { NetworkFactory.json.parseToJsonElement(it).jsonObject }.getOrNull() }
                // For example, a 400 with {"description":"Bad input","correlationId":"c1"} gives
                // Api("Bad input", 400, "c1").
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
