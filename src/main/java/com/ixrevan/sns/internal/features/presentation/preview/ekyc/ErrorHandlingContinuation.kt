/*
 * Loads the applicant, fetches its info and sets the flow status from it. API errors show an empty
 * state followed by a dismissible error. Any other failure, including a failed repository cast,
 * goes to handleError.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepositoryImpl

internal suspend fun EkycPreviewViewModel.handleErrors() {
    try {
        val applicantId = loadApplicant()?.id
        // A null applicant or id skips the fetch, so setFlowStatus receives null.
        val applicantInfoResponse = applicantId?.let { id ->
            (applicantInfoRepository.repository as ApplicantInfoRepositoryImpl).dataSource.fetchApplicantInfo(id)
        }
        setFlowStatus(applicantInfoResponse?.status)
    } catch (e: SNSException.Api) {
        val ekycCircularState = currentStatus()
        // Keeps the current status with no review entries before the error event fires.
        fireEmptyState(state = ekycCircularState, reviewStatus = emptyList())

        val description = e.description
        // The server description is shown only for errors with a code and a non-blank text
        val message = if (e.errorCode != null && description != null && !description.isBlank()) {
            e.description
        } else {
            getString("sns_ekyc_error_common")
        }
        val action = getString("sns_alert_action_dismiss")
        fireEvent(ErrorEvent(errorText = message, buttonText = action))
    } catch (e: Throwable) {
        handleError(e)
    }
}
