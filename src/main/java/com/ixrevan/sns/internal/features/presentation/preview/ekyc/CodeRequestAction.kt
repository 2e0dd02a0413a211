package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequestData
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRemoteDataSource
import com.ixrevan.sns.internal.features.presentation.preview.PreviewErrorHandler

/**
 * Wraps the code request API call for eKYC preview.
 * Posts an ApplicantRequest with the given input code to the API.
 */
internal class CodeRequestAction(
    private val screen: EkycPreviewViewModel,
    private val inputCode: String,
) {
    suspend fun run() {
        // If there is no response, no code id or no applicant id, the method returns without a
        // request and without any state change.
        val response = screen.responseState.value ?: return
        val id = response.code ?: return
        val applicantId = screen.loadApplicant()?.applicantId ?: return
        try {
            val applicantRequest = ApplicantRequest(
                data = ApplicantRequestData(inputCode)
            )
            // This cast assumes the repository is backed by ApplicantRemoteDataSource; any other
            // data source throws ClassCastException, which the Exception branch below catches.
            val postResponse = (screen.applicantInfoRepository.dataSource as ApplicantRemoteDataSource)
                .service.submitRequest(applicantId, id, applicantRequest)
            screen.handleResponse(postResponse)
        } catch (e: Exception) {
            // An ordinary Exception becomes an inline OTP error with resend enabled. Any other
            // Throwable goes to PreviewErrorHandler instead.
            screen.updateState { ResendErrorStateLoader(screen, e).load() }
        } catch (e: Throwable) {
            PreviewErrorHandler.handle(screen, e)
        }
    }
}
