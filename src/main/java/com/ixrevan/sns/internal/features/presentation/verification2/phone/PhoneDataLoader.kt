package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.features.data.model.common.DocumentTypeCompanion
import com.ixrevan.sns.internal.features.data.model.common.ErrorResult
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel
import unnamed.MutableFlowState
import unnamed.Scope

class PhoneDataLoader(val viewModel: PhoneVerificationViewModel) : suspend (Scope) -> Unit {

    /**
     * Loads the verification status and publishes it, or reports the error under the phone
     * document type.
     */
    override suspend fun invoke(scope: Scope) {
        val applicant = (viewModel.getData() as ScreenDataHolder?)?.applicant
        val completed: Boolean
        if (applicant != null) {
            val document = applicant.getDocument(DocumentTypeCompanion.of("PHONE_VERIFICATION"))
            // A missing applicant or missing phone document counts as not completed, so the loader
            // is called with false.
            completed = if (document != null) document.isCompleted() else false
        } else {
            completed = false
        }
        val result = viewModel.statusLoader.load(completed)
        val error = result.errorOrNull()
        // On success the result goes into resultState and the method returns before the error
        // path.
        if (error == null) {
            (viewModel.resultState as MutableFlowState).setState(result.value as VerificationStatusModel)
            return
        }
        // The error is tagged with PHONE_VERIFICATION so it is tied to this document type.
        viewModel.throwError(ErrorResult(error), "PHONE_VERIFICATION")
    }
}
