/*
 * Ends the e-sign screen, reporting the Completed finish reason.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.core.common.FinishReason

internal suspend fun ESignViewModel.finishScreenAction() {
    finish(FinishReason.Completed)
}
