/*
 * Returns a copy of the state with the title, subtitle and continue-button text looked up from the
 * owner by string key; other fields stay unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

internal class ViewStateTextSuspend(private val owner: ApplicantDataModel) {
    suspend operator fun invoke(state: ViewState): ViewState = state.copy(
        title = owner.getString("sns_step_APPLICANT_DATA_title"),
        subtitle = owner.getString("sns_step_APPLICANT_DATA_prompt"),
        buttonContinue = owner.getString("sns_data_action_submit"),
    )
}
