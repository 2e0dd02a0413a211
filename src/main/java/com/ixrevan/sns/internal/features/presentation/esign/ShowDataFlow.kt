/*
 * Forwards the given e-sign response to showData without changing it.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse

internal suspend fun ESignViewModel.showDataFlow(
    data: ESignResponse,
) {
    showData(data)
}
