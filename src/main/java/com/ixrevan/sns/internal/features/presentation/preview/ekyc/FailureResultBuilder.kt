/*
 * Assembles the failure screen content for an eKYC attempt from localized strings, the failure
 * result icon and a message resolved from the given exception.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.internal.core.common.ErrorMessageResolver

/**
 * Builds the eKYC failure result.
 * Produces an EkycStepContent with failure resources.
 */
internal class FailureResultBuilder(
    private val screen: EkycPreviewViewModel,
    private val exception: Exception,
) {
    suspend fun build(): EkycStepContent {
        // The title falls back to a fixed text when the string is missing, but the button title
        // has no fallback and may be null.
        val title = screen.getString("sns_confirmation_result_ekyc_failure_title") ?: "Error"
        val message = ErrorMessageResolver.resolve(exception, screen.getStrings())
        val image = SNSIconHandler.SNSResultIcons.FAILURE.imageName
        val buttonTitle = screen.getString("sns_confirmation_result_action_tryAgain")
        return EkycStepContent(title, message, image, buttonTitle)
    }
}
