/*
 * Sets up logging and analytics at SDK start and sends one init event describing the device and
 * the optional modules present. initLogger installs the analytics cacher, clears queued events,
 * starts and registers the file logger, then gathers flags on the IO dispatcher and sends the
 * event. isRooted runs the security check under a 1.5 s timeout and caches any completed answer,
 * so later calls return at once. SecurityStatusCheck reads commonRepository from this class.
 */
package com.ixrevan.sns.internal.features.domain

import android.content.Context
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder
import com.ixrevan.sns.internal.core.analytics.AnalyticsStore
import com.ixrevan.sns.internal.core.analytics.Domain
import com.ixrevan.sns.internal.core.analytics.SdkEvent
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.ClassChecker
import com.ixrevan.sns.internal.core.common.CommonUtils
import com.ixrevan.sns.internal.core.domain.SettingsDataSource
import com.ixrevan.sns.internal.features.data.repository.analytics.CacherHolder
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.log.cacher.LogCacher
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.log.logger.FileLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Bootstrap the SDK.
 *
 * @param context The application context used to access resources and system services.
 * @param analyticsRepository Cacher set for analytics events.
 * @param commonRepository Repository used for the device security checks.
 * @param logRepository Repository used by the file logger.
 * @param domainRepository Settings source used by the file logger.
 */
internal class SdkInitializer(
    private val context: Context,
    private val analyticsRepository: CacherHolder,
    val commonRepository: CommonRepository,
    private val logRepository: LogCacher,
    private val domainRepository: SettingsDataSource,
) {
    /**
     * Volatile so a result cached on one IO thread is seen by callers on other threads; null means
     * no check has completed yet.
     */
    @Volatile
    private var cachedRooted: Boolean? = null

    private val dispatcher = Dispatchers.IO

    suspend fun isRooted(): Boolean {
        cachedRooted?.let { return it }
        // A timed-out check yields null, so false is returned but nothing is cached and the next
        // call runs the check again.
        val rooted = withTimeoutOrNull(1500) {
            // runInterruptible lets the timeout interrupt the blocking check instead of waiting
            // for it to finish.
            runInterruptible(dispatcher) {
                SecurityStatusCheck.hasSecurityIssues(this@SdkInitializer)
            }
        }
        if (rooted != null) cachedRooted = rooted
        return rooted ?: false
    }

    /**
     * Initializes logging and analytics, then sends the SDK init event.
     */
    suspend fun initLogger() {

        val previousCacher = AnalyticsStore.cacher
        AnalyticsStore.cacher = analyticsRepository
        AnalyticsStore.events.clear()

        // start() is called on the log cacher before the file logger wraps it.
        val kibanaLogger = FileLogger(logRepository.apply { start() })
        // The file logger is registered under the KIBANA type.
        AppLogger.loggers[LoggerType.KIBANA] = kibanaLogger
        val isDKAEnabled = CommonUtils.isDKAEnabled(context)

        withContext(dispatcher) {
            // On a first call this can take up to 1.5 s; after a completed check it returns the
            // cached value.
            val isRooted = isRooted()

            // Each availability flag comes from ClassChecker for the BuildConfig class name of one
            // optional module.
            val params = mutableMapOf<String, Any?>(
                "isDKAEnabled" to isDKAEnabled,
                "isRooted" to isRooted,
                "isVideoIdentAvailable" to ClassChecker.isAvailable("com.ixrevan.sns.videoident.BuildConfig"),
                "isEidAvailable" to ClassChecker.isAvailable("com.ixrevan.sns.eid.BuildConfig"),
                "isNFCAvailable" to ClassChecker.isAvailable("com.ixrevan.sns.nfc.BuildConfig"),
                "isDynamicFeatureAvailable" to ClassChecker.isAvailable("com.ixrevan.sns.dynamicfeature.BuildConfig"),
                "isFishermanAvailable" to ClassChecker.isAvailable("com.ixrevan.sns.fisherman.BuildConfig"),
                "isXmlThemeUsed" to SNSMobileSDK.xmlThemeUsed,
                "kotlinVersion" to KotlinVersion.CURRENT.toString()
            )
            // Only the string keys are sent, and only when there is at least one; a null conf or
            // an empty map leaves the entry out.
            val localStrings = AppInfo.conf?.strings?.keys
            if (!localStrings.isNullOrEmpty()) {
                params["localStrings"] = localStrings.toList()
            }
            // The customization source type is added only when a source is set.
            SNSMobileSDK.customizationSource?.let {
                params["sdkCustomizationSource"] = it.type
            }
            AnalyticsEventBuilder().apply {
                tags.add(Domain.Sdk)
                tags.add(SdkEvent.Init)
                // The event gets a read-only copy of the params, tagged with both Sdk and Init.
                properties = params.toMap()
            }.send(false)
        }
    }
}
