/*
 * Holds the preview's state and runs the upload. onPrepare copies the video path from the saved
 * state into the state. submit launches one upload in viewModelScope, guarded by isUploading. Both
 * submit and retake end the screen through finishWithResult. Every state change goes through
 * reduce, which applies a suspend reducer to the current state and publishes the result.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.DocumentFile
import com.ixrevan.sns.internal.features.domain.SelfieVideoUploadUseCase
import com.ixrevan.sns.internal.features.domain.UploadResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.io.File

/**
 * The video selfie preview's model: the recorded video (the fragment's [SelfiePreviewFragment.ARG_VIDEO])
 * and the phrase said in it. Submit uploads the video and answers RESULT_OK with the upload's
 * result; retake answers RESULT_CANCELED so the recording starts again.
 */
internal class SelfieVideoViewModel(
    private val document: Document,
    private val savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val uploadUseCase: SelfieVideoUploadUseCase,
    private val commonDataUseCase: CommonDataUseCase,
) : BaseViewModel2<SelfieVideoState>(commonRepository, dynamicRepository) {

    override fun getDocumentType(): String = document.type.value

    /**
     * The phrase is available from the saved state right away. file stays null until onPrepare
     * sets it, so submit does nothing before then.
     */
    override fun getDefaultState() =
        SelfieVideoState(null, savedStateHandle.get<String>(SelfiePreviewFragment.ARG_PHRASE), null, null, null, false)

    override suspend fun onPrepare() {
        // A missing ARG_VIDEO leaves file null, which keeps submit disabled for good.
        savedStateHandle.get<String>(SelfiePreviewFragment.ARG_VIDEO)?.let { reduce(SelfieStateFileLambda(File(it), null)) }
    }

    /** Uploads the video once; a failure goes to the host and the preview may submit again. */
    fun submit() {
        val state = stateFlow.value
        // Reads the state at the moment of the tap: with no video, or with an upload already
        // flagged, it returns without launching anything.
        val file = state.file ?: return
        if (state.isUploading) return
        viewModelScope.launch {
            // Flags the upload before any network work, so the fragment disables submit and later
            // calls stop at the isUploading check.
            reduce(SelfieStateFlagLambda(true, null))
            showProgress(true)
            try {
                // Without screen data or an applicant, an empty Applicant is sent and its id falls
                // back to an empty string.
                val applicant = getData()?.applicant ?: Applicant()
                // The MIME type is always video/mp4, and the phrase travels with the file; state
                // is the snapshot read before launch.
                val result = uploadUseCase.execute(DocumentFile(document, file, "video/mp4", state.phrase), applicant, applicant.id.orEmpty())
                SelfieLogger.log("video uploaded: $result")
                // The result is cast to a list and only its first element is passed on, or null if
                // it is absent or not an UploadResult. A non-list result throws, and the catch
                // below reports it.
                finishWithResult(Activity.RESULT_OK, (result as List<*>).firstOrNull() as? UploadResult)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                // reported as an upload error.
                throw e
            } catch (e: Exception) {
                // Clearing the flag enables submit again so the user can retry after the error is
                // shown.
                reduce(SelfieStateFlagLambda(false, null))
                throwError(e)
            } finally {
                // Runs on success, failure and cancellation alike, so the progress indicator is
                // always turned off.
                showProgress(false)
            }
        }
    }

    /** Back to the recording. */
    fun retake() = finishWithResult(Activity.RESULT_CANCELED)

    /**
     * The reducer arrives as Any and is cast to a suspend state function, so any other type fails
     * here with ClassCastException. The next state is computed from stateFlow.value first, and
     * updateState then only installs it.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun reduce(reducer: Any) {
        val next = (reducer as suspend (SelfieVideoState) -> SelfieVideoState)(stateFlow.value)
        updateState { next }
    }
}
