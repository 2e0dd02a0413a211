/*
 * The platform image view with a step state added for StepStateful callers, starting at INIT.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.core.presentation.widget.StepStateful

/** An icon or picture that shows a step's state. */
open class SNSImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs), StepStateful {
    /**
     * Setting only stores the value; nothing here refreshes the drawable state.
     */
    override var sNSStepState: SNSStepState = SNSStepState.INIT
}
