/*
 * Forwards the host's countdown flow for the given e-mail id, or a single null when the id is
 * null; host must be a CodeViewModelHost.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

import com.ixrevan.sns.internal.features.presentation.verification2.code.CodeViewModelHost
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

fun EmailViewModel.emailFlowLambda(): suspend FlowCollector<Long?>.(String?) -> Unit = { emailId ->
    emitAll(if (emailId != null) (host as CodeViewModelHost).codeTimers.countdownFlow(emailId) else flowOf(null))
}
