/*
 * Turns each incoming restriction response into its code string for the wrapped collector, sending
 * "unknown" when the response or its code is null.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import kotlinx.coroutines.flow.FlowCollector as Emitter

internal class RestrictionsKeyMapper<UpstreamT>(
    private val upstream: Emitter<UpstreamT>,
    @Suppress("UNUSED_PARAMETER") resolver: RestrictionsViewModel,
) : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast is unchecked, so a value that is not a RestrictionResponse fails here with a
        // ClassCastException.
        val state = value as RestrictionResponse?

        upstream.emit((state?.code ?: "unknown") as UpstreamT)
    }
}
