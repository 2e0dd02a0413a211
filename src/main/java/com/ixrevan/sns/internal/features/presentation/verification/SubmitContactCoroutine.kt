/*
 * Runs handleVerifyResponse inside a coroutine on a response that was already received; the scope
 * argument is not used.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import kotlinx.coroutines.CoroutineScope

internal class SubmitContactCoroutine(
    val viewModel: PhoneCountryRepository,
    val response: IdentifierVerifyResponse
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.handleVerifyResponse(response)
    }
}
