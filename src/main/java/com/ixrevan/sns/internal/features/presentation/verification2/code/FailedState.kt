/*
 * Carries a Throwable as a CodeAction, and toString shows only that error.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code

internal data class FailedState(val error: Throwable) : CodeAction {
    override fun toString(): String = "Failed(error=$error)"
}
