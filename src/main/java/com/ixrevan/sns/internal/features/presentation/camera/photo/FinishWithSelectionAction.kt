/*
 * Finishes the view model with a result bundle holding the selected item's title and either its
 * document type name or its eKYC source id.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import androidx.core.os.bundleOf

internal class FinishWithSelectionAction(private val viewModel: PhotoViewModel) {

    suspend operator fun invoke() {
        // Does nothing if there is no selected item or identifier, or if the identifier is of
        // another kind.
        viewModel.selectedItem.value?.identifier?.let { identifier ->
            val countryData = when (identifier) {
                is DocumentOptionIdentifier -> "result_selected_id_doc_type" to identifier.identityType.name
                is EkycOptionIdentifier -> "result_selected_ekyc_source" to identifier.sourceId
                else -> return
            }
            val bundle = bundleOf("result_selected_country" to identifier.getTitle(), countryData)

            viewModel.finishWithResult(data = bundle)
        }
    }
}
