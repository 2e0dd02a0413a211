/*
 * Forwards each value to the downstream collector as its CodeRequestFailed error message; a value
 * of any other type makes the cast throw.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequestFailed
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneTextCollector(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as CodeRequestFailed).errorMessage)
    }
}
