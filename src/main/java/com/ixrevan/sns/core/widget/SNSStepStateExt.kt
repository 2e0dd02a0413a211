/*
 * Connects any view to step states. setSnsStepState writes only to StepStateful views and silently
 * skips others. getSnsStepDrawableState turns the state into a state array with one entry.
 */
package com.ixrevan.sns.core.widget

import android.view.View
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.core.presentation.widget.StepStateful

/** Shows [state] on this view when it shows step states. */
fun View.setSnsStepState(state: SNSStepState) {
    (this as? StepStateful)?.sNSStepState = state
}

/** The drawable state of this step state, as the step views' backgrounds select on it. */
internal fun StepStateful.getSnsStepDrawableState(): IntArray = intArrayOf(
    when (sNSStepState) {
        // The when is an expression with no else, so a new SNSStepState entry will not compile
        // until it is given an attribute here.
        SNSStepState.INIT -> com.ixrevan.sns.R.attr.sns_stateInit
        SNSStepState.PROCESSING -> com.ixrevan.sns.R.attr.sns_stateProcessing
        SNSStepState.APPROVED -> com.ixrevan.sns.R.attr.sns_stateApproved
        SNSStepState.REJECTED -> com.ixrevan.sns.R.attr.sns_stateRejected
    }
)
