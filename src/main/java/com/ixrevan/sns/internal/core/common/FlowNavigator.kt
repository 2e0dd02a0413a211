/*
 * A single hook that screens call to advance the verification flow.
 */
package com.ixrevan.sns.internal.core.common

/** Moves the flow on from where the server says it stands. */
interface FlowNavigator {
    fun continueFlow()
}
