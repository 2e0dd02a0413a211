/*
 * Outcome of a failed restriction load, carrying the error that Retry passes to throwError.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

internal data class UpdateFailed(
    val throwable: Throwable,
) : RestrictionsMarker
