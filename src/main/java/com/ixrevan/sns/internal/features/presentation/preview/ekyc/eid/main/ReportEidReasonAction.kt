/*
 * Sends the code of one eID exception reason to the view model's error reporter, from within a
 * coroutine.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.SNSEidExceptionReason

internal class ReportEidReasonAction(
    private val viewModel: EidMainViewModel,
    private val reason: SNSEidExceptionReason,
) {
    // The outcome of the report is not used.
    suspend operator fun invoke() {
        viewModel.errorReporter.reportEidError(reason.code)
    }
}
