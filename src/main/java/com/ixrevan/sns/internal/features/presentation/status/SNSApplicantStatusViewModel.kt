/*
 * Turns the SDK state's name into what the status screen shows. The icon look is known at once
 * from the name, while the title, subtitle and close label are fetched by key in onPrepare and
 * then replace the default state. Closing finishes the flow with a successful termination result.
 */
package com.ixrevan.sns.internal.features.presentation.status

import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.internal.core.common.FinishReasonWithResult
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/**
 * The applicant status screen's model: the review's result ([stateName], the SDK's state) as the
 * server's texts for it, and the close that ends the flow.
 */
internal class SNSApplicantStatusViewModel(
    private val stateName: String,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<SNSApplicantStatusViewModel.StatusState>(commonRepository, dynamicRepository) {

    data class StatusState(val stepState: SNSStepState, val title: CharSequence?, val subtitle: CharSequence?, val closeText: CharSequence?)

    /**
     * Until onPrepare runs, only the icon look is set and the texts stay null.
     */
    override fun getDefaultState() = StatusState(stepStateOf(stateName), null, null, null)

    override fun getDocumentType(): String = "Status"

    override suspend fun onPrepare() {
        // Keys follow the name in lower case: "Pending" gives sns_status_pending_title and
        // sns_status_pending_subtitle.
        val key = "sns_status_" + stateName.lowercase()
        val state = StatusState(stepStateOf(stateName), getString("${key}_title"), getString("${key}_subtitle"), getString("sns_status_action_close"))
        updateState { state }
    }

    /** The applicant leaves the status: the flow ends as the applicant chose. */
    fun close() = finish(FinishReasonWithResult(SNSCompletionResult.SuccessTermination))

    /**
     * Any name not listed falls back to INIT.
     */
    private fun stepStateOf(name: String): SNSStepState = when (name) {
        "Approved", "ActionCompleted" -> SNSStepState.APPROVED
        "FinallyRejected", "TemporarilyDeclined" -> SNSStepState.REJECTED
        "Pending" -> SNSStepState.PROCESSING
        else -> SNSStepState.INIT
    }
}
