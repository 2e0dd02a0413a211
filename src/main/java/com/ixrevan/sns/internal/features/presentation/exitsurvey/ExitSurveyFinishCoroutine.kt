/*
 * Puts the exit survey into its success state with the thanks text and the chosen options, then
 * waits and closes the flow.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import com.ixrevan.sns.internal.core.common.FinishReason
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class ExitSurveyFinishCoroutine(private val viewModel: ExitSurveyViewModel) {
    suspend fun finish() {
        viewModel.buttonsState.update { _ ->
            ExitSurveySuccessState(
                viewModel.getString("sns_exit_survey_thanks"),
                viewModel.selectedOptions
            )
        }
        // The two-second pause leaves the thanks screen visible before the close.
        delay(2000L)
        viewModel.finish(FinishReason.Close)
    }
}
