/*
 * Builds a suspend collector block that, given an e-mail id, forwards the host's latest attempt
 * mapped to that id, or a single null when the id is null. The cast fails with ClassCastException
 * when host is not a CodeViewModelHost.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable
import com.ixrevan.sns.internal.features.presentation.verification2.host.MappedFlow
import com.ixrevan.sns.internal.features.presentation.verification2.code.CodeViewModelHost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

fun EmailViewModel.emailDetailsFlow(): suspend FlowCollector<Identifiable?>.(String?) -> Unit = { emailId ->
    emitAll(
        if (emailId != null) {
            MappedFlow((host as CodeViewModelHost).navigationConfig.latestAttemptFlow, emailId) as Flow<Identifiable?>
        } else {
            flowOf(null)
        }
    )
}
