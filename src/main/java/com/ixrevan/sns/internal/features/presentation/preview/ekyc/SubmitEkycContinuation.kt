/*
 * Shows progress and disables controls before sending the submission, so the UI is locked while
 * submit runs.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitData

internal suspend fun EkycPreviewViewModel.submitEkyc(applicantId: String, response: String?, data: EkycSubmitData) {
    showProgress(show = true)
    setControlsEnabled(false)
    submit(applicantId = applicantId, response = response, data = data)
}
