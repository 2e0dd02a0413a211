/*
 * Loads the applicant's agreement acceptance: it reports the selected country's code and the
 * remote country title as an analytics event, then accepts the remote country's agreement for the
 * current applicant. The screen is finished on success or when data is missing, and an error event
 * is fired on failure.
 */
package com.ixrevan.sns.internal.features.presentation.consent

import com.ixrevan.sns.core.presentation.base.ErrorEvent
import com.ixrevan.sns.internal.core.common.FinishReasonWithFlag
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl

internal class AgreementsLoader(
    private val progressViewModel: ConsentViewModel,
    private val viewModel: ConsentViewModel
) {
    /**
     * The finally block hides progress on every exit: normal return, an early return, or an
     * exception thrown from loadAgreements.
     */
    suspend fun load() {
        try {
            loadAgreements()
        } finally {
            progressViewModel.showProgress(show = false)
        }
    }

    private suspend fun loadAgreements() {
        val country = viewModel.getSelectedItem()?.country
        // A missing or empty code falls back to "Other", so "" becomes "Other".
        val code = country?.code?.takeIf { it.isNotEmpty() } ?: "Other"
        val title = viewModel.loadRemoteCountry()?.title ?: ""
        viewModel.fireEvent(AgreeAnalyticsEvent(code, title))

        // Any failed applicant result becomes null through getOrNull.
        val applicant = (viewModel.dynamicRepository as DataRepositoryImpl).getApplicant(false).getOrNull() as Applicant?

        val countryValue = viewModel.loadRemoteCountry()
        // Without an applicant or a remote country there is nothing to accept, so the flow is
        // finished instead.
        if (applicant == null || countryValue == null) {
            viewModel.finish(FinishReasonWithFlag(false), true)
            return
        }

        val result = viewModel.agreementAcceptUseCase.acceptAgreement(viewModel.applicantRepository, applicant, listOfNotNull(countryValue.id), false)
        val exception = result.exceptionOrNull()
        // On failure the screen is not finished; only an ErrorEvent tagged "Agreements" is fired.
        if (exception != null) {
            val error = ErrorEvent(exception, "Agreements")
            viewModel.fireEvent(error)
            return
        }

        viewModel.finish(FinishReasonWithFlag(false), true)
    }
}
