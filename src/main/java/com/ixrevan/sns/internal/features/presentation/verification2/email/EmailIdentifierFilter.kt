/*
 * Passes an identifiable event on only while its id equals the email currently typed, which is
 * read again at each emit; the match is exact, with no trimming.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable
import kotlinx.coroutines.flow.FlowCollector

private class EmailIdentifierFilter(
    private val upstream: FlowCollector<Identifiable>,
    private val viewModel: EmailViewModel
) : FlowCollector<Identifiable> {

    override suspend fun emit(value: Identifiable) {
        if (viewModel.emailInput.value == value.getId()) {
            upstream.emit(value)
        }
    }
}
