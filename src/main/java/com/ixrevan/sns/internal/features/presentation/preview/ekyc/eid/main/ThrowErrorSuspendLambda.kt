/*
 * Resolves the title, message and action strings from their resource keys, wraps them with the
 * throwable and the triggering action in an SNSEidException, and passes that to the view model.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo
import com.ixrevan.sns.internal.features.data.model.common.SNSEidException

private suspend fun EidMainViewModel.throwError(
    titleRes: String,
    messageRes: String,
    actionTitleRes: String,
    th: Throwable?,
    reason: EidMainAction
) {
    val title = getString(titleRes)
    val message = getString(messageRes)
    val actionTitle = getString(actionTitleRes)

    // The call has three arguments, so it resolves to another throwError overload rather than
    // calling this five-parameter extension again.
    this.throwError(
        SNSEidException(
            th = th,
            reason = reason,
            cause = ErrorInfo(
                title = title,
                message = message,
                actionTitle = actionTitle
            )
        ),
        "E_KYC",
        false
    )
}
