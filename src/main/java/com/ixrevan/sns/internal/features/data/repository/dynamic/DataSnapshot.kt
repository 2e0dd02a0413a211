package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.ActionApplicant
import com.ixrevan.sns.internal.features.data.model.common.Applicant

data class DataSnapshot(
    val applicant: DataState,
    val config: DataState,
    val strings: DataState,
    val featureFlags: DataState,
    val isActionFlow: Boolean
) {

    // True when a part is missing, or when the action flow is on but the loaded applicant is not an action applicant.
    fun shouldReload(): Boolean {
        if (
            applicant.getValueOrLast() == null ||
            config.getValueOrLast() == null ||
            strings.getValueOrLast() == null
        ) {
            // Feature flags are not checked, so a snapshot missing only flags does not trigger a
            // reload.
            return true
        }
        // Only reached when applicant, config and strings all have results; a null value passes
        // the cast and then counts as not an action applicant.
        val applicant = applicant.getOrNull() as Applicant?
        return isActionFlow &&
            applicant !is ActionApplicant
    }

    override fun toString(): String =
        "Data(applicant=$applicant, config=$config, strings=$strings, featureFlags=$featureFlags, isActionFlow=$isActionFlow)"
}
