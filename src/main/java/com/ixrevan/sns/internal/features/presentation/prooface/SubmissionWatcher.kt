/*
 * Turns a one-off submitted check into a suspending wait that a caller can race or cancel.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import kotlinx.coroutines.awaitCancellation

/**
 * Tells the liveness screen that its step's selfie was already sent (another try, another device):
 * [isSubmitted] reads the applicant's step.
 */
internal class SubmissionWatcher(private val isSubmitted: suspend () -> Boolean) {

    /** Returns once the selfie is sent; while it is not, waits until cancelled. */
    suspend fun awaitSubmitted() {
        // The step is checked once only: when it is not yet submitted this never returns and never
        // checks again, until cancelled.
        if (!isSubmitted()) awaitCancellation()
    }
}
