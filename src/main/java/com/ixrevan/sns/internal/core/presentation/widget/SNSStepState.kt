/*
 * The four states a step's view can show.
 */
package com.ixrevan.sns.internal.core.presentation.widget

/** The state a step's view shows: its colours follow it. */
enum class SNSStepState {
    INIT, PROCESSING, APPROVED, REJECTED,
}

