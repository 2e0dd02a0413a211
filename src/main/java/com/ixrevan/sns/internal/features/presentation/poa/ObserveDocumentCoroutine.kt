/*
 * Builds a cold flow that loads the document result once per collection, records whether uploads
 * are asynchronous and emits the loaded model.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfoModel
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal object ObserveDocumentCoroutine {
    operator fun invoke(
        viewModel: ProofOfAddressViewModel,
        resources: DocumentCaptureHelper,
    ): Flow<ApplicantInfoModel?> = flow {
        // A failed load is emitted as null
        val preset = viewModel.sharedPoaUseCase.loadDocumentResult().getOrNull()
        // A null or failed load counts as synchronous, and the flag is stored on the view model
        // before multiple-photo mode is set from it.
        viewModel.asyncDocUpload = preset?.asyncDocUpload == true
        resources.setMultiplePhotos(viewModel.asyncDocUpload)
        emit(preset)
    }
}
