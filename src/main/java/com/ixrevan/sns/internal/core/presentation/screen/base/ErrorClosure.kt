/*
 * Bundles an ErrorModel with its FinishReason, an outcome of CANCELLED or ACTION, and an optional
 * request key.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.model.common.ErrorModel

internal data class ErrorClosure(
    val error: ErrorModel,
    val finishReason: FinishReason,
    val outcome: Outcome,
    val requestKey: String?,
) {

    enum class Outcome {
        CANCELLED, ACTION
    }

}
