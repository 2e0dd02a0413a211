/*
 * Pushes a fixed selection state into the view model's selections flow when invoked.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

internal class EmitSelectionAction(private val viewModel: PhotoViewModel, private val selection: SelectionState) {

    suspend operator fun invoke() {
        viewModel.selections.emit(selection)
    }
}
