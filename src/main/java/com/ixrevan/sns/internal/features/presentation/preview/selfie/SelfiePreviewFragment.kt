/*
 * Plays a recorded selfie video in a loop and passes the submit and retake taps to the view model.
 * onViewCreated attaches the video listeners and both button listeners before the base class runs.
 * After that, handleState updates the buttons and the phrase on every state. It hands the video
 * file to the VideoView only when the file differs from the one it last started, which it records
 * in shown. The view model comes from a ViewModelProvider built on the store and creation extras
 * obtained through owner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import java.io.File

/**
 * The video selfie preview: plays the recorded video ([ARG_VIDEO]) with submit and retake. Submit
 * uploads it and answers the request key with RESULT_OK; retake answers RESULT_CANCELED.
 */
internal class SelfiePreviewFragment : BaseFragment2<SelfieVideoState, SelfieVideoViewModel>() {

    private val owner = lazy(LazyThreadSafetyMode.NONE, SelfieOwnerGetter(SelfiePreviewGetter(this)))

    /**
     * Falls back to "TYPE_UNKNOWN" when there are no arguments or they lack ARG_DOC_SET_TYPE; the
     * view model's Document is built from whatever this returns.
     */
    override val idDocSetType: String get() = arguments?.getString(ARG_DOC_SET_TYPE) ?: "TYPE_UNKNOWN"

    /**
     * Created once, on first access. LazyThreadSafetyMode.NONE does no locking, so that first
     * access must come from a single thread. The factory receives the fragment's arguments
     * together with the Document.
     */
    override val viewModel: SelfieVideoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            ViewModelStoreGetter(owner).invoke() as ViewModelStore,
            SelfieViewModelFactory(Document(DocumentType(idDocSetType)), this, serviceLocator, arguments),
            ViewModelCreationExtrasGetter(owner).invoke() as CreationExtras,
        ).get(SelfieVideoViewModel::class.java)
    }

    override val layoutId: Int get() = R.layout.sns_fragment_selfie_preview

    /**
     * The file last given to the VideoView. handleState compares each state's file against it, so
     * states that repeat the same file don't restart playback.
     */
    private var shown: File? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new view has a new VideoView, so the file must be set again even if it equals the one
        // the previous view was playing.
        shown = null
        val video = view.requireViewById<VideoView>(R.id.sns_selfie_video)
        video.setOnCompletionListener(PlaybackCompletionListener())
        video.setOnErrorListener(PlaybackErrorListener())
        view.requireViewById<Button>(R.id.sns_selfie_submit).setOnClickListener(SelfieClickListener(this, 0))
        view.requireViewById<Button>(R.id.sns_selfie_retake).setOnClickListener(SelfieClickListener(this, 1))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun handleState(state: SelfieVideoState, savedInstanceState: Bundle?) {
        // With no view there is nothing to update, so the state is ignored.
        val view = view ?: return
        val submit = view.requireViewById<Button>(R.id.sns_selfie_submit)
        // Submit is enabled only when a video is loaded and no upload runs. For example, a file
        // with isUploading true gives a disabled button.
        submit.isEnabled = state.file != null && !state.isUploading
        // A null text leaves the layout's own button label in place.
        state.submitText?.let { submit.text = it }
        state.retakeText?.let { view.requireViewById<Button>(R.id.sns_selfie_retake).text = it }
        // A null phrase clears the text rather than leaving an earlier one on screen.
        view.requireViewById<TextView>(R.id.sns_selfie_phrase).text = state.phrase.orEmpty()
        val file = state.file ?: return
        // The same file as before means playback is already running, so a change such as
        // isUploading flipping does not restart the video.
        if (file == shown) return
        shown = file
        view.requireViewById<VideoView>(R.id.sns_selfie_video).apply {
            setVideoURI(Uri.fromFile(file))
            start()
        }
    }

    companion object {
        const val ARG_VIDEO = "video"
        const val ARG_PHRASE = "phrase"
        const val ARG_DOC_SET_TYPE = "doc_set_type"

        /** The preview plays the video over and over. */
        @JvmStatic
        fun onPlaybackCompleted(mediaPlayer: MediaPlayer) {
            mediaPlayer.seekTo(0)
            mediaPlayer.start()
        }

        /** A video that can't be played is logged; the preview still offers submit and retake. */
        @JvmStatic
        fun onPlaybackError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
            SelfieLogger.log("playback error: what=$what, extra=$extra")
            // Returning true marks the error as handled, so VideoView neither shows its own error
            // dialog nor calls the completion listener.
            return true
        }

        @JvmStatic
        fun `onPrimaryClick$lambda$8`(fragment: SelfiePreviewFragment, view: View) = fragment.viewModel.submit()

        @JvmStatic
        fun `onSecondaryClick$lambda$9`(fragment: SelfiePreviewFragment, view: View) = fragment.viewModel.retake()
    }
}
