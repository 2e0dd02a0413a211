/*
 * Loads the e-sign data through loadEsignData, the same call retryFlow makes.
 */
package com.ixrevan.sns.internal.features.presentation.esign

internal suspend fun ESignViewModel.loadEsignDataFlow() {
    loadEsignData()
}
