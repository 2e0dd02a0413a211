/*
 * Retries by running the same loadEsignData call as the first load.
 */
package com.ixrevan.sns.internal.features.presentation.esign

internal suspend fun ESignViewModel.retryFlow() {
    loadEsignData()
}
