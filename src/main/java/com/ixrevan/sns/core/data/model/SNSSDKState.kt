/*
 * Models the SDK state the host observes as a sealed hierarchy: singleton states, plus Failed
 * subtypes that carry an optional exception. name and toString collapse every Failed subtype to
 * "Failed", so the host must match on the class to tell failures apart. fromReview turns the
 * server's review fields into one of the non-failed states.
 */
package com.ixrevan.sns.core.data.model

import com.ixrevan.sns.internal.features.data.model.common.ReviewStatusType

/**
 * The SDK's state as the host app sees it: before and while loading, the applicant's review
 * status, or why it failed.
 */
sealed class SNSSDKState {
    object Initial : SNSSDKState()
    object Ready : SNSSDKState()
    object Incomplete : SNSSDKState()
    object Pending : SNSSDKState()
    object TemporarilyDeclined : SNSSDKState()
    object FinallyRejected : SNSSDKState()
    object Approved : SNSSDKState()
    object ActionCompleted : SNSSDKState()

    /**
     * Unauthorized is the only failure without an exception.
     */
    sealed class Failed(val exception: Exception?) : SNSSDKState() {
        object Unauthorized : Failed(null)
        class Unknown(exception: Exception?) : Failed(exception)
        class NetworkError(exception: Exception?) : Failed(exception)
        class ApplicantNotFound(exception: Exception?) : Failed(exception)
        class InitialLoadingFailed(exception: Exception?) : Failed(exception)
        class ApplicantMisconfigured(exception: Exception?) : Failed(exception)
    }

    /** The name the host sees, e.g. "Pending" or "Failed". */
    val name: String
        get() = if (this is Failed) "Failed" else javaClass.simpleName

    override fun toString(): String = name

    companion object {
        /** Maps the server's review status of the applicant to a state. */
        fun fromReview(reviewStatus: String?, reviewAnswer: String?, rejectType: String?): SNSSDKState =
            when (ReviewStatusType.values().firstOrNull { it.value == reviewStatus }) {
                ReviewStatusType.Init -> Incomplete
                ReviewStatusType.Pending, ReviewStatusType.Queued, ReviewStatusType.OnHold,
                ReviewStatusType.AwaitingUser, ReviewStatusType.Prechecked -> Pending
                // For example, Completed with RED and rejectType "FINAL" gives FinallyRejected.
                // RED with any other or null rejectType gives TemporarilyDeclined, and an answer
                // that is neither GREEN nor RED stays Pending.
                ReviewStatusType.Completed -> when (reviewAnswer) {
                    "GREEN" -> Approved
                    "RED" -> if (rejectType == "FINAL") FinallyRejected else TemporarilyDeclined
                    else -> Pending
                }
                else -> Ready
            }
    }
}
