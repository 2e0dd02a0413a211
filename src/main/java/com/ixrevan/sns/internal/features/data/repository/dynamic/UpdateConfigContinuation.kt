/*
 * Builds a ConfigWithFlags for the repository. It fetches an SDK config from commonRepository,
 * either as a fresh init or as a reinit merged over the current config. It then pushes the
 * config's verification URL and access token into featureFlags and configProvider, using the
 * sessionConfig flag's JSON as a fallback. Finally it reuses or fetches remote feature flags,
 * writes fetched values into the FeatureFlags registry and then notifies listeners. An empty flag
 * set ends in IllegalStateException, so a returned value always holds flags.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.core.data.model.FlowType
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.CountryLocales
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.model.common.remote.ResponseMapper
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.ff.core.FeatureFlagValue
import com.ixrevan.sns.internal.ff.model.FeatureFlagsRequest
import com.ixrevan.sns.internal.log.AppLogWriter
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory
import org.json.JSONObject

internal class UpdateConfigContinuation(
    private val `$this`: DataRepositoryImpl,
) {
    /**
     * current may be null; on the reinit path every merged field then falls back to null or its
     * default, and flags are always fetched.
     */
    suspend operator fun invoke(reinit: Boolean?, current: ConfigWithFlags?): ConfigWithFlags {
        // The language derived from AppInfo.locale is sent on both the init and the reinit path.
        val localeString = CountryLocales.languageFor(AppInfo.locale)
        val currentConfig = current?.config
        AppLogger.shared.logger.d("DataRepository", "updating config, reinit=$reinit, language=$localeString", null)
        // reinit is nullable: null and false both take the init path, and only an explicit true
        // calls reinitMsdk.
        val config: SdkConfig = when (reinit != true) {
            // A blank email or phone from AppInfo.conf is sent as null rather than as empty text.
            true -> ResponseMapper.toSdkConfig(
                `$this`.commonRepository.initMsdk(
                    SNSInitConfig(
                        AppInfo.conf?.email?.takeIf(String::isNotBlank),
                        AppInfo.conf?.phone?.takeIf(String::isNotBlank),
                        null
                    ), localeString
                )
            )

            // On reinit, id and flowType come from the raw response rather than the mapped config,
            // with "<unknown>" and Standalone as last defaults; status is taken from the remote
            // config alone.
            false -> {
                val response = `$this`.commonRepository.reinitMsdk(localeString)
                val remoteConfig = ResponseMapper.toSdkConfig(response)
                // Values missing from the response fall back to the current config;
                // the verification URL and access token are taken from the current config only
                SdkConfig(
                    response.id ?: currentConfig?.id ?: "<unknown>",
                    response.flowType?.let { ResponseMapper.toFlowType(it) }
                        ?: currentConfig?.flowType
                        ?: FlowType.Standalone,
                    remoteConfig.description ?: currentConfig?.description,
                    remoteConfig.settings ?: currentConfig?.settings,
                    remoteConfig.options ?: currentConfig?.options,
                    remoteConfig.properties ?: currentConfig?.properties,
                    remoteConfig.attributes ?: currentConfig?.attributes,
                    remoteConfig.parameters ?: currentConfig?.parameters,
                    remoteConfig.extras ?: currentConfig?.extras,
                    remoteConfig.values ?: currentConfig?.values,
                    remoteConfig.metadata ?: currentConfig?.metadata,
                    remoteConfig.enabled ?: currentConfig?.enabled,
                    remoteConfig.languageInfo ?: currentConfig?.languageInfo,
                    remoteConfig.overrides ?: currentConfig?.overrides,
                    remoteConfig.defaults ?: currentConfig?.defaults,
                    currentConfig?.verificationUrl,
                    currentConfig?.accessToken,
                    remoteConfig.status,
                    remoteConfig.eSignSource ?: currentConfig?.eSignSource,
                    remoteConfig.formSettings ?: currentConfig?.formSettings,
                    remoteConfig.customizations ?: currentConfig?.customizations,
                    remoteConfig.mappings ?: currentConfig?.mappings,
                    remoteConfig.applicantId ?: currentConfig?.applicantId,
                    remoteConfig.applicantTypeSettings ?: currentConfig?.applicantTypeSettings,
                )
            }
        }
        // A URL in the config wins; otherwise an enabled sessionConfig flag is parsed as JSON. A
        // null flag value becomes "", which JSONObject rejects, so control lands in the catch.
        // optString returns "" for an absent key, so an enabled flag without the key sets the URL
        // to empty text.
        val verificationUrl = config.verificationUrl
        if (verificationUrl != null) {
            `$this`.featureFlags.verificationUrl = verificationUrl
        } else {
            val flag = FeatureFlags.sessionConfig
            if (flag.isEnabled()) {
                try {
                    `$this`.featureFlags.verificationUrl =
                        JSONObject(flag.currentValue().value ?: "").optString("verificationUrl")
                } catch (e: Exception) {
                    // a malformed flag value leaves the verification URL unchanged
                }
            }
        }
        // The access token follows the same precedence; an enabled flag lacking the key hands
        // configProvider an empty string.
        val accessToken = config.accessToken
        if (accessToken != null) {
            `$this`.configProvider.put(accessToken)
        } else {
            val flag = FeatureFlags.sessionConfig
            if (flag.isEnabled()) {
                try {
                    `$this`.configProvider.put(
                        JSONObject(flag.currentValue().value ?: "").optString("accessToken")
                    )
                } catch (e: Exception) {
                    // a malformed flag value leaves the access token unchanged
                }
            }
        }
        val currentFlags = current?.flags
        // Cached flags are reused only on a non-reinit call that holds at least one entry. For
        // example, reinit=null with 3 cached entries skips the network, while reinit=true always
        // refetches.
        val flags = if (reinit != true && currentFlags != null && currentFlags.entries.isNotEmpty()) {
            currentFlags
        } else {
            // The request lists every key registered in FeatureFlags.registry.
            val result = `$this`.commonRepository.getFeatureFlags(
                FeatureFlagsRequest(FeatureFlags.registry.flags.values.map { it.key })
            )
            val entries = result.map { (key, value) ->
                FeatureFlagEntity(key, value.enabled, value.value)
            }
            val registry = FeatureFlags.registry
            // Keys the server returns that are not in the registry stay in the entity but update
            // no flag.
            for (entry in entries) {
                val flag = registry.flags[entry.key]
                if (flag != null) {
                    flag.valueRef.set(FeatureFlagValue(entry.enabled, entry.val_))
                }
            }
            // Listeners are notified only after every valueRef has been set, so they see the
            // complete set.
            FeatureFlags.notifyUpdated()
            FeatureFlagsEntity(entries)
        }
        if (flags.entries.isNotEmpty()) {
            return ConfigWithFlags(config, flags)
        }
        // This is reached only when a fetch returned no entries, since reused flags passed the
        // non-empty check above.
        AppLogWriter.log(LogTagFactory.tagOf(`$this`), "Failed to acquire remote FFs", null)
        throw IllegalStateException("Remote feature flags are empty")
    }
}
