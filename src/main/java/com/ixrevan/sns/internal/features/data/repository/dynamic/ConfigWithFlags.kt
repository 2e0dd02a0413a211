/*
 * Pairs the SDK config with its feature flag entries so both travel as one value.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig

internal data class ConfigWithFlags(

    val config: SdkConfig,

    val featureFlags: FlagEntries
) {

    /**
     * The label printed here differs from the class name.
     */
    override fun toString(): String =
        "AppConfigFeatureFlags(config=$config, featureFlags=$featureFlags)"
}
