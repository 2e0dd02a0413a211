/*
 * Shows a warning bottom sheet with the document's error message and a dismiss action.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument

internal object ShowAlertCoroutine {
    suspend operator fun invoke(viewModel: ProofOfAddressViewModel, document: PhotoDocument) {
        val message = document.error
        // The dismiss label is looked up by key, and the cast throws if the lookup returns null or
        // a value that is not a CharSequence.
        val dismiss = viewModel.getString("sns_alert_action_dismiss") as CharSequence
        viewModel.showWarningBottomSheet(message, dismiss)
    }
}
