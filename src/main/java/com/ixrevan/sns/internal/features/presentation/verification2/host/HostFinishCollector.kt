/*
 * Waits for only the first value of the host view model's dataFlow, then finishes the host once:
 * with a SuccessTermination completion when that value's applicant is a TerminalApplicantInfo,
 * otherwise with FinishReason.DEFAULT.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.SuccessCompletion
import com.ixrevan.sns.internal.features.data.model.common.TerminalApplicantInfo
import unnamed.Scope
import unnamed.WorkAwaiter

class HostFinishCollector(val viewModel: VerificationHostViewModel) : suspend (Scope) -> Unit {

    override suspend fun invoke(scope: Scope) {
        // Precondition: the first emitted value must be a ScreenDataHolder, or the cast throws.
        val applicant = (WorkAwaiter.awaitFirst(viewModel.dataFlow) as ScreenDataHolder).applicant
        // This kind of applicant ends the flow as a successful termination.
        val terminated = applicant is TerminalApplicantInfo
        viewModel.finish(
            if (terminated) SuccessCompletion(SNSCompletionResult.SuccessTermination) else FinishReason.DEFAULT
        )
    }
}
