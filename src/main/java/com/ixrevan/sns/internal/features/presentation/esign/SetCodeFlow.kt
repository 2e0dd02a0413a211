/*
 * Hands the given code to confirmOtp unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.esign

internal suspend fun ESignViewModel.setCodeFlow(
    code: String,
) {
    confirmOtp(code)
}
