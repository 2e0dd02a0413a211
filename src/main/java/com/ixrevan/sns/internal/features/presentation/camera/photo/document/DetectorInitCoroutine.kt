/*
 * Suspends while the presenter's document detector loads, and discards whatever load returns.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

suspend fun setupDetector(presenter: DocumentCaptureViewModel) {
    presenter.documentDetector.load()
}
