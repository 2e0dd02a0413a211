/*
 * Submits the agreement by calling requestOtp with false.
 */
package com.ixrevan.sns.internal.features.presentation.esign

internal suspend fun ESignViewModel.submitAgreementFlow() {
    requestOtp(false)
}
