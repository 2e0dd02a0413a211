/*
 * Waits two seconds, then fires ESignInitError on the given repository; the scope argument is not
 * used.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import kotlinx.coroutines.CoroutineScope

internal class DelayedFireEvent(
    private val viewModel: PhoneCountryRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        kotlinx.coroutines.delay(2000L)
        viewModel.fireEvent(ESignInitError)
    }
}
