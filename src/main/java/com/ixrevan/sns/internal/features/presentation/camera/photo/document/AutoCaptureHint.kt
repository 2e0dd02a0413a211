/*
 * Immutable UI state for an auto-capture hint: its text, a loading flag, and a state that defaults
 * to DEFAULT.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

data class AutoCaptureHint(
        val hint: String = "",
        val loading: Boolean = false,
        val state: SNSPhotoDocumentPickerViewModel.AutoCaptureHint.State = SNSPhotoDocumentPickerViewModel.AutoCaptureHint.State.DEFAULT
    )
