/*
 * Submits the applicant's typed text for an eKYC confirmation and passes the server's reply to the
 * view model. It first cancels any pending job, then quietly skips the call when the response data
 * has no code or no applicant can be loaded. Ordinary exceptions become an OTP error state; other
 * throwables go to the shared preview error handler.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.TextPayload
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantDataResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRemoteDataSource
import com.ixrevan.sns.internal.features.presentation.preview.PreviewErrorHandler

/**
 * Wraps the code submission API call for eKYC preview.
 * Posts an ApplicantRequest with the applicant's input text to the API.
 */
internal class CodeSubmitAction(
    private val screen: EkycPreviewViewModel,
    private val data: ApplicantDataResponse?,
    private val text: CharSequence,
) {
    suspend fun run() {
        // Runs before the null checks, so the pending job is cancelled even when nothing is sent.
        screen.pendingJob?.cancel()
        val id = data?.code ?: return
        val applicantId = screen.loadApplicant()?.applicantId ?: return
        try {
            val applicantRequest = ApplicantRequest(TextPayload(text.toString()))
            val submitState = (screen.applicantInfoRepository.dataSource as ApplicantRemoteDataSource)
                .service.submitRequest(applicantId, id, applicantRequest)
            screen.handleResponse(submitState)
        } catch (e: Exception) {
            screen.updateState { ResendErrorStateBuilder(screen, e, data).build() }
        } catch (e: Throwable) {
            PreviewErrorHandler.handle(screen, e)
        }
    }
}
