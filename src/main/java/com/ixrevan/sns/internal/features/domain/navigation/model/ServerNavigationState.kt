/*
 * Bundles one server navigation snapshot: navigation, current step, and nullable version, params
 * and applicant review.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

internal data class ServerNavigationState(
    val navigation: SdkNavigation,
    val step: SdkNavigationStep,
    val version: String?,
    val params: SdkParams?,
    val applicantReview: ApplicantReview?,
)
