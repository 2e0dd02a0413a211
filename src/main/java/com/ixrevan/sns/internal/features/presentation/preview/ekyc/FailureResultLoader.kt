package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.core.data.listener.SNSIconHandler

/**
 * Loads the failure result for an eKYC attempt.
 * Produces an EkycStepContent with failure title, try-again button and no message.
 */
internal class FailureResultLoader(
    private val screen: EkycPreviewViewModel,
) {
    suspend fun load(): EkycStepContent {
        val title = screen.getString("sns_confirmation_result_ekyc_failure_title") ?: "Error"
        val image = SNSIconHandler.SNSResultIcons.FAILURE.imageName
        val buttonTitle = screen.getString("sns_confirmation_result_action_tryAgain")
        // The message is null on purpose, so only the title, failure icon and try-again button are
        // shown.
        return EkycStepContent(title, null, image, buttonTitle)
    }
}
