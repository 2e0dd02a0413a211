package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType
import unnamed.Unreachable

/**
 * Maps a navigation step type to its applicant step type.
 * Step types without a counterpart map to "TYPE_UNKNOWN".
 */
internal object NavigationStepMapper {

    /**
     * Returns null only on the fallback branch, after Unreachable.fail() has been called.
     */
    fun map(marker: NavigationMarker): IdDocSetType? {
        return when (marker) {
            is NavigationItem -> {
                // Navigation items carry their own payload, so their declared type passes through
                // unchanged.
                marker.getPayload()
            }
            VideoIdentStep -> {
                IdDocSetType(type = "VIDEO_IDENT")
            }
            // These steps and any UnknownStep all collapse to one "TYPE_UNKNOWN" payload, losing
            // which one it was.
            Welcome,
            WelcomeWithAgreement,
            ResubmissionOverview,
            ReusableKycAgreement,
            ReusableKyc2fa,
            Agreement,
            VerificationInProgress,
            VerificationCompleted,
            RestrictedAccess,
            is UnknownStep -> {
                IdDocSetType(type = "TYPE_UNKNOWN")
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
