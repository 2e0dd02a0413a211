/*
 * Once the view model is prepared, submits an empty eKYC entity for the applicant every five
 * seconds until the given scope stops being active.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.EkycEntity
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun EkycPreviewViewModel.polling(scope: CoroutineScope, applicantId: String, accessToken: String) {
    // Nothing is submitted before preparation finishes.
    awaitViewModelPrepared()

    while (scope.isActive) {
        submit(
            applicantId = applicantId,
            response = accessToken,
            data = EkycSubmitData(
                ekycEntity = EkycEntity(),
            ),
        )
        delay(5000L)
    }
}
