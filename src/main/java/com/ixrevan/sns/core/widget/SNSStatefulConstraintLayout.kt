/*
 * ConstraintLayout that adds its verification step state to its drawable state. This lets
 * state-aware backgrounds change look with the step. Setting the state refreshes the view's
 * drawable state and also pushes it to the background directly.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.core.presentation.widget.StepStateful

internal open class SNSStatefulConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sns_BackgroundConstraintLayoutStyle
) : ConstraintLayout(context, attrs, defStyleAttr), StepStateful {

    /**
     * Null means no state was ever set. The getter then reports INIT.
     */
    private var stepState: SNSStepState? = null

    override var sNSStepState: SNSStepState
        get() = stepState ?: SNSStepState.INIT
        set(value) {
            // Reassigning the current state changes nothing, so no extra redraw.
            if (value != stepState) {
                stepState = value
                refreshDrawableState()
                // The background gets the step state on its own, without the view's other states.
                background?.apply {
                    state = getSnsStepDrawableState()
                }
            }
        }

    /**
     * One extra slot is reserved because mergeDrawableStates writes into the base array's free
     * space. Before any state is set, the init attribute is added.
     */
    override fun onCreateDrawableState(extraSpace: Int) = mergeDrawableStates(
        super.onCreateDrawableState(extraSpace + 1),
        if (stepState != null) getSnsStepDrawableState() else intArrayOf(R.attr.sns_stateInit)
    )
}
