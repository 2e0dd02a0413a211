package com.ixrevan.sns.internal.features.presentation.status.model

import com.ixrevan.sns.internal.features.presentation.status.StatusBanner

/**
 * State of the ID banner on the applicant status screen.
 *
 * @param banner the banner to show, or null if no banner should be shown.
 * @param isGlobalProgressVisible whether the global progress indicator should be displayed.
 */
internal data class IdBannerState(
    val banner: StatusBanner?,
    val isGlobalProgressVisible: Boolean,
) {
    /**
     * The printed name differs from the class name, so logs show this label rather than
     * IdBannerState.
     */
    override fun toString(): String =
        "SNSApplicantStatusSumsubIdBannerState(banner=$banner, isGlobalProgressVisible=$isGlobalProgressVisible)"
}
