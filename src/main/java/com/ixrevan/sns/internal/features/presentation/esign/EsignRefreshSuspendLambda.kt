package com.ixrevan.sns.internal.features.presentation.esign

import kotlinx.coroutines.CoroutineScope

// Coroutine body that asks the view model to send the OTP again.
internal class EsignRefreshSuspendLambda(
    private val presenter: ESignViewModel
) {
	/**
	 * Marks this request as a resend, so it asks for the code again rather than making a first
	 * request.
	 */
	suspend fun CoroutineScope.invoke() {
		presenter.requestOtp(resend = true)
	}
}
