/*
 * Wraps a failure's Throwable as a session event, printed as Error(exception=...).
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

internal data class ErrorState(
    val exception: Throwable,
) : SessionEventSink {

    override fun toString(): String = "Error(exception=$exception)"
}
