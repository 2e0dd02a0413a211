/*
 * Lets any view take a step's state through one property.
 */
package com.ixrevan.sns.internal.core.presentation.widget

/** A view that shows a step's state. */
interface StepStateful {
    var sNSStepState: SNSStepState
}
