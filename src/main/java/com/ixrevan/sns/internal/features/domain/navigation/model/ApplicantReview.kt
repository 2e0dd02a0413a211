/*
 * Holds an optional level name, carried by ServerNavigationState as its nullable applicantReview.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

internal data class ApplicantReview(
    val levelName: String?,
)
