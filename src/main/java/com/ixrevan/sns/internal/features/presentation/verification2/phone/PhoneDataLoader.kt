/*
 * Loads the country list for the phone step and stores it in the view model's resultState, or
 * passes the failure to throwError tagged PHONE_VERIFICATION.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import kotlinx.coroutines.CoroutineScope

internal class PhoneDataLoader(val viewModel: PhoneVerificationViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val applicant = viewModel.getData()?.applicant
        val completed: Boolean
        if (applicant != null) {
            val document = applicant.steps["PHONE_VERIFICATION"]
            // Only a PHONE_VERIFICATION step whose status is exactly "submitted" counts as
            // completed; a missing applicant or step gives false.
            completed = if (document != null) document.status == "submitted" else false
        } else {
            completed = false
        }
        val result = viewModel.interactor.getCountries(completed)
        val error = result.exceptionOrNull()
        if (error == null) {
            viewModel.resultState.value = result.getOrNull()
            return
        }
        viewModel.throwError(error, "PHONE_VERIFICATION")
    }
}
