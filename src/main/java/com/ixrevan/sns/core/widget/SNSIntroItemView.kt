/*
 * A list row that also carries a step state, starting at INIT.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.core.presentation.widget.StepStateful

/** An intro's do / don't item: a list row that shows whether its advice is approved or rejected. */
open class SNSIntroItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSListItemView(context, attrs), StepStateful {
    override var sNSStepState: SNSStepState = SNSStepState.INIT
        set(value) {
            // Stored before refreshDrawableState so the state rebuild reads the new value;
            // otherwise state-selected drawables would keep the old look.
            field = value
            refreshDrawableState()
        }
}
