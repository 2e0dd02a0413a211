/*
 * Gives the capture screen typed access to its overlay views, grouped as the detector hint, the
 * auto capture hint and the upload progress. The detector hint's views come from HintPresenter's
 * pop-up hint. The progress views and the auto capture hint's text colour are looked up by id in
 * the fragment's current view on each access, so they are null before that view exists or after it
 * is gone.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.ixrevan.sns.R

/**
 * The capture screen's own views over the camera: the detector's hint and the auto capture's hint,
 * the project's [HintPresenter] components, and the upload's progress.
 */
internal class DocumentCaptureViews(private val fragment: DocumentCaptureFragment) {

    private val hints = HintPresenter(fragment)

    /**
     * Null when the fragment has no view, or when its view has no view with that id.
     */
    private fun <T : View> find(id: Int): T? = fragment.view?.findViewById(id)

    inner class Hint {
        val container: View? get() = hints.popUpHint.frameHintContainer
        val icon: ImageView? get() = hints.popUpHint.frameHintIcon
        val text: TextView? get() = hints.popUpHint.frameHintText
    }

    inner class AutoCaptureHint {
        /** Shows [text] while auto capture runs, in the colour of the hint's [state]. */
        fun show(text: CharSequence?, active: Boolean, state: State?) {
            hints.captureHint.updateHint(text?.toString(), active)
            // A null state gets the same colour as DEFAULT.
            val color = when (state) {
                State.INVALID -> R.color.sns_contentCritical
                State.INTERMEDIATE -> R.color.sns_contentWarning
                State.OK -> R.color.sns_contentSuccess
                State.DEFAULT, null -> R.color.sns_cameraContent
            }
            // The text goes through the capture hint, but the colour is set on the view found by
            // id on each call; if that view is absent, only the text changes.
            find<TextView>(R.id.sns_autocapture_hint)?.let { it.setTextColor(it.context.getColor(color)) }
        }
    }

    inner class Progress {
        val container: View? get() = find(R.id.sns_doc_capture_progress)
        val message: TextView? get() = find(R.id.sns_doc_capture_progress_message)
        val indicator: ProgressBar? get() = find(R.id.sns_doc_capture_progress_bar)
    }

    /**
     * Each group is created once, and its properties read through to the current views each time,
     * so a held group still sees views made later.
     */
    val hint = Hint()
    val autoCaptureHint = AutoCaptureHint()
    val progress = Progress()
}
