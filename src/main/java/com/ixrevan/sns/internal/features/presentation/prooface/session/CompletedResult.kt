/*
 * Session event that wraps a liveness result from the repository.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.model.prooface.LivenessResult

internal data class CompletedResult(
    val result: LivenessResult,
) : SessionEventBase {
    /**
     * The printed name is Completed, not CompletedResult, so logs show it that way.
     */
    override fun toString(): String = "Completed(result=$result)"
}
