package com.ixrevan.sns.internal.features.presentation.utils

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType

/**
 * Callbacks for the second-side capture step: what the document capture helper tells the screen's
 * model.
 */
interface SecondSideCallbacks {
    /** The pages are decoded: their previews and properties by photo key, and the pages. */
    suspend fun onDocumentsPrepared(prepared: BitmapsWithProperties, documents: List<CameraActionType>): Any?

    /** The picker closed with nothing new; [currentResultsEmpty] when no page is taken yet. */
    fun onPickerClosed(currentResultsEmpty: Boolean)

    /** Capture opens again; [retake] when a taken page is taken again. */
    fun restartCapture(retake: Boolean)
}
