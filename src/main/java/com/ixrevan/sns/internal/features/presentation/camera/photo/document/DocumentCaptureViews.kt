package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixrevan.sns.R

/** The capture screen's own views over the camera (by the ids of HintViewIds and AutoCaptureHintViews): the detector's hint, the auto capture's hint and the upload's progress. */
internal class DocumentCaptureViews(private val fragment: Fragment) {

    private fun <T : View> find(id: Int): T? = fragment.view?.findViewById(id)

    inner class Hint {
        val container: View? get() = find(R.id.sns_frame_popup_hint_container)
        val icon: ImageView? get() = find(R.id.sns_icon)
        val text: TextView? get() = find(R.id.sns_text)
    }

    inner class AutoCaptureHint {
        /** Shows [text] while auto capture runs; the view's tag is the hint's [state]. */
        fun show(text: CharSequence?, active: Boolean, state: State?) {
            val view = find<TextView>(R.id.sns_autocapture_hint) ?: return
            view.text = text
            view.tag = state
            find<View>(R.id.sns_autocapture_hint_container)?.visibility = if (active && text != null) View.VISIBLE else View.GONE
        }
    }

    inner class Progress {
        val container: View? get() = find(R.id.sns_doc_capture_progress)
        val message: TextView? get() = find(R.id.sns_doc_capture_progress_message)
        val indicator: ProgressBar? get() = find(R.id.sns_doc_capture_progress_bar)
    }

    val hint = Hint()
    val autoCaptureHint = AutoCaptureHint()
    val progress = Progress()
}
