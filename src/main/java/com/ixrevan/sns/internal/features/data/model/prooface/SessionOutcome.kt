/*
 * Lists each way the liveness screen can end. Being sealed, the set makes a when over it cover
 * every case.
 */
package com.ixrevan.sns.internal.features.data.model.prooface

/** How the liveness screen ends. */
internal sealed interface SessionOutcome {
    /** The check passed. */
    data object Green : SessionOutcome

    /** The check failed and the applicant may try again. */
    data object RedRetry : SessionOutcome

    /** The applicant left. */
    data object Cancelled : SessionOutcome

    /** The screen was closed. */
    data object Closed : SessionOutcome

    /** The check ended without an answer the screen goes on with. */
    data object Finish : SessionOutcome

    /**
     * The session ended with an error, carrying its Throwable.
     */
    data class ErrorEvent(val error: Throwable) : SessionOutcome

    /**
     * The session ended with a network error, a separate case from ErrorEvent so the two can be
     * handled apart.
     */
    data class NetworkErrorEvent(val error: Throwable) : SessionOutcome
}
