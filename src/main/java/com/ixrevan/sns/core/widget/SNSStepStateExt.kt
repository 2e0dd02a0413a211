package com.ixrevan.sns.core.widget

import android.view.View
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.core.presentation.widget.StepStateful

/** Shows [state] on this view when it shows step states. */
fun View.setSnsStepState(state: SNSStepState) {
    (this as? StepStateful)?.sNSStepState = state
}
