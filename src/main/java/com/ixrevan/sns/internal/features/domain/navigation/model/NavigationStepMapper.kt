package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfo2
import unnamed.Unreachable

/**
 * Maps a navigation step type to its applicant step type.
 * Step types without a counterpart map to "TYPE_UNKNOWN".
 */
internal object NavigationStepMapper {

    /**
     * Returns null only on the fallback branch, after Unreachable.fail() has been called.
     */
    fun map(marker: NavigationMarker): ApplicantInfo2? {
        return when (marker) {
            is NavigationItem -> {
                // Navigation items carry their own payload, so their declared type passes through
                // unchanged.
                marker.getPayload()
            }
            VideoIdentNavigation -> {
                ApplicantInfo2(type = "VIDEO_IDENT")
            }
            // These paths and any UnknownStep all collapse to one "TYPE_UNKNOWN" payload, losing
            // which one it was.
            UnmappedNavigationPath1,
            UnmappedNavigationPath2,
            UnmappedNavigationPath3,
            UnmappedNavigationPath4,
            UnmappedNavigationPath5,
            UnmappedNavigationPath6,
            UnmappedNavigationPath7,
            UnmappedNavigationPath8,
            UnmappedNavigationPath9,
            is UnknownStep -> {
                ApplicantInfo2(type = "TYPE_UNKNOWN")
            }
            else -> {
                // A marker reaching here matches none of the branches above; adding a new marker
                // type requires a branch.
                Unreachable.fail()
                null
            }
        }
    }

}
