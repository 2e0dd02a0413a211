/*
 * Collects a device fingerprint through a FishermanSDK that is built on the first capture and kept
 * in sdk. Failed calls are retried a few times with a fixed pause. refreshConfig forces a preheat
 * on that cached instance and, if it succeeds, captures again. It does nothing before some capture
 * has created the instance. Both entry points return at once when the fisherman BuildConfig class
 * is absent, and outcomes are only logged, never returned.
 */
package com.ixrevan.sns.internal.features.domain.fisherman

import android.content.Context

import com.ixrevan.fisherman.FishermanConfiguration
import com.ixrevan.fisherman.FishermanResult
import com.ixrevan.fisherman.FishermanSDK
import com.ixrevan.fisherman.FishermanSimulationConfig
import com.ixrevan.fisherman.create
import com.ixrevan.fisherman.impl.log.LogLevel
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.common.ReflectionUtils
import com.ixrevan.sns.internal.core.domain.ESignInitError
import com.ixrevan.sns.internal.core.domain.TokenRepository
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.AppLog

import kotlinx.coroutines.delay

internal class FingerprintManager(
    private val context: Context,
    private val clientId: String,
    repository: TokenRepository,
    private val settings: FishermanRequestHolder,
) {

    private val repository: TokenRepository = repository

    /**
     * Null until the first captureFingerprint run that passes the class check. Later calls reuse
     * it, so the token and configuration are fixed at that point.
     */
    private var sdk: FishermanSDK? = null

    suspend fun captureFingerprint(requestId: String) {
        // Returns before any token read or SDK creation when the fisherman module is not on the
        // classpath.
        if (!ReflectionUtils.isClassPresent("com.ixrevan.sns.fisherman.BuildConfig")) {
            return
        }

        // Read on every call, but used only when no cached sdk exists yet.
        val token = repository.getToken()

        // Simulation comes from the feature flag JSON. A parse failure, or a DTO with both ids
        // null, gives no simulation instead of throwing, so {"visitorId":"v"} yields fingerprint v
        // and a null requestId.
        val internalSdk = sdk ?: FishermanSDK.create(
            context = context,
            configuration = FishermanConfiguration(
                token = token,
                clientId = clientId,
                simulation = FeatureFlags.fishermanSimulation.current().value?.let { json ->
                    runCatching { settings.request.decodeFromString(FishermanSimulationConfigDto.serializer(), json) }
                        .getOrNull()
                        ?.takeIf { it.visitorId != null || it.requestId != null }
                        ?.let { dto ->
                            FishermanSimulationConfig(
                                fingerprint = dto.visitorId,
                                requestId = dto.requestId,
                            )
                        }
                },
                logLevel = if (SNSMobileSDK.isDebug()) LogLevel.VERBOSE else LogLevel.WARN,
            ),
            tokenExpirationHandler = TokenExpirationHandlerAdapter(SNSMobileSDK.tokenExpirationHandler),
        ).also { sdk = it }

        // At most three capture calls with 2000 ms between them, so up to 4000 ms of waiting.
        val result = retryWithBackoff(
            maxAttempts = 3,
            delayMillis = 2000
        ) {
            internalSdk.capture(requestId)
        }

        when (result) {
            is FishermanResult.Ok -> {
                AppLog.common.logger.d("Fisherman", "FP collected, visitorId: ${result.value.visitorId}", null)
            }

            is FishermanResult.Err -> {
                AppLog.common.logger.d("Fisherman", "FP collection failed", result.error.throwable)
            }
        }
    }

    suspend fun refreshConfig(requestId: String) {
        if (!ReflectionUtils.isClassPresent("com.ixrevan.sns.fisherman.BuildConfig")) {
            return
        }

        // No refresh until a capture has built the SDK.
        val internalSdk = sdk ?: return

        val result = retryWithBackoff(
            maxAttempts = 3,
            delayMillis = 2000
        ) {
            internalSdk.preheat(force = true)
        }

        when (result) {
            is FishermanResult.Ok -> {
                AppLog.common.logger.d("Fisherman", "Config refreshed after level change, re-capturing", null)
                // The re-capture reuses the cached sdk and its original token and settings.
                captureFingerprint(requestId)
            }

            is FishermanResult.Err -> {
                AppLog.common.logger.d(
                    "Fisherman",
                    "Config refresh failed, skipping re-capture",
                    result.error.throwable
                )
            }
        }
    }

    // Runs the block again after a fixed delay until it succeeds or the attempts run out
    private suspend fun <T> retryWithBackoff(
        maxAttempts: Int,
        delayMillis: Long,
        block: suspend () -> FishermanResult<T>,
    ): FishermanResult<T> {
        // With maxAttempts 3: call 1 fails, wait, attempt becomes 2; call 2 fails, wait, attempt
        // becomes 3; call 3 runs, then 3 < 3 ends the loop. A maxAttempts of 1 or less gives one
        // call and no delay.
        var attempt = 1
        var result = block()
        while (result is FishermanResult.Err && attempt < maxAttempts) {
            AppLog.common.logger.d(
                "Fisherman",
                "Attempt $attempt failed. Retrying in ${delayMillis}ms...",
                result.error.throwable
            )
            delay(delayMillis)
            attempt++
            result = block()
        }

        if (result is FishermanResult.Err) {
            AppLog.common.logger.d("Fisherman", "Max attempts reached ($maxAttempts, aborting", null)
        }

        return result
    }

}
