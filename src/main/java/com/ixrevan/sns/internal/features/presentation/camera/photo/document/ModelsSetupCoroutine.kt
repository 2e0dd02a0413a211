package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/**
 * Delegates model setup to the view model.
 */
suspend fun setupModels(presenter: DocumentCaptureViewModel) {
    presenter.setupModels()
}
