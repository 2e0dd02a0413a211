package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

/**
 * Holds the configuration, applicant data, and strings together.
 *
 * @param config The SDK configuration.
 * @param applicant The applicant data.
 * @param strings The localized strings.
 */
internal data class SdkResult(
    val config: SdkConfig,
    val applicant: Applicant,
    val strings: DynamicStrings
) {
    /**
     * Labels the output "Result" instead of the class name.
     */
    override fun toString(): String = "Result(config=$config, applicant=$applicant, strings=$strings)"
}
