/*
 * Emits the value when its id equals the trimmed identifier and null otherwise, so a non-match
 * still reaches upstream as null.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

import kotlinx.coroutines.flow.FlowCollector

internal class IdentifierMatchFilter(
    private val upstream: FlowCollector<Identifiable?>,
    private val identifier: String
) : FlowCollector<Identifiable?> {

    override suspend fun emit(value: Identifiable?) {
        val out = value?.takeIf { it.getId() == identifier.trim() }
        upstream.emit(out)
    }
}
