/*
 * Singleton markers stand for the flow's shell screens, so navigation can compare them by
 * identity. StepData holds the data a step may carry, with no restriction by default.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ResponseRestrictionDto

/** Steps of the flow's shell: they carry no applicant step of their own. */
internal object Welcome : NavigationMarker

/**
 * Each marker is a single shared instance with no state, so one value stands for every visit to
 * its screen.
 */
internal object WelcomeWithAgreement : NavigationMarker

internal object ResubmissionOverview : NavigationMarker

internal object ReusableKycAgreement : NavigationMarker

internal object ReusableKyc2fa : NavigationMarker

internal object Agreement : NavigationMarker

internal object VerificationInProgress : NavigationMarker

internal object VerificationCompleted : NavigationMarker

internal object RestrictedAccess : NavigationMarker

internal object VideoIdentStep : NavigationMarker

/** Data that comes with a step: the restriction of a restrictedAccess step. */
internal data class StepData(
    val restriction: ResponseRestrictionDto? = null,
)
