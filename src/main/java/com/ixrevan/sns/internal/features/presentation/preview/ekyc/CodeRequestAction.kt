package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequestData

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
        val id = response.confirmationId ?: return
        val applicantId = screen.loadApplicant()?.applicantId ?: return
        try {
            val applicantRequest = ApplicantRequest(
                data = ApplicantRequestData(inputCode)
            )
            val postResponse = screen.api.confirmEkyc(applicantId, id, applicantRequest)
            screen.handleResponse(postResponse)
        } catch (e: Exception) {
            // An ordinary Exception becomes an inline OTP error with resend enabled. Any other
            // Throwable goes to the host as the step's error.
            val errorState = ResendErrorStateLoader(screen, e).load()
            screen.updateState { errorState }
        } catch (e: Throwable) {
            screen.throwError(e)
        }
    }
}
