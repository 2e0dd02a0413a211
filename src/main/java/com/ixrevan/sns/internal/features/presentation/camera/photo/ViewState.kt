/*
 * Defines the view state snapshot and a cold flow that loads documents, with failures routed to
 * errorHandler.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal data class ViewState(
    val countryPickerDialog: CountryPickerDialog?,
    val titleText: CharSequence,
    val issuerCountry: IssuerCountry,
    val documents: PhotoListenerMarker,
    val footer: Footer,
) : BaseViewState()

/**
 * Each collection reruns loadDocuments; catch handles only upstream exceptions, logs and reports
 * them, then completes without emitting.
 */
internal fun PhotoViewModel.getDocuments(): Flow<VerificationStatusModel?> {
    return flow {
        loadDocuments(collector = this)
    }.catch(errorHandler())
}
