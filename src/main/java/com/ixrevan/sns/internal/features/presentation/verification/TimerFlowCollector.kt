/*
 * Converts each timer value into a VerifyCodeState built from the step data's title, subtitle,
 * code length, identifier and id, plus the view model's current error message.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import kotlinx.coroutines.flow.FlowCollector

internal class TimerFlowCollector(
    val collector: FlowCollector<VerifyCodeState>,
    val errorText: String?,
    val status: VerifyCodeStepData,
    val viewModel: SNSVerificationStepViewModel
) : FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        // A non-null value is turned into text by formatTimer; null leaves the timer text empty so
        // the fallback text takes its place.
        val timerText = if (value == null) null else viewModel.formatTimer(value)
        // The text is only shown once the countdown has finished.
        val fallbackText = if (value == null) this.errorText else null
        collector.emit(
            VerifyCodeState(
                status.title,
                status.subtitle,
                timerText,
                fallbackText,
                status.verificationCodeLength,
                viewModel.errorMessage,
                status.identifier,
                status.id
            )
        )
    }
}
