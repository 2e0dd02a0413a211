/*
 * Adapts a collector of text so it can collect CodeRequestFailed values, forwarding only each
 * value's errorMessage.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequestFailed
import kotlinx.coroutines.flow.FlowCollector

internal class TextMappingCollector(
    private val flow: FlowCollector<CharSequence?>
) : FlowCollector<CodeRequestFailed> {
    override suspend fun emit(value: CodeRequestFailed) {
        flow.emit(value.errorMessage)
    }
}
