/*
 * Every server call is wrapped by started and done. started shows progress and clears the last
 * error; done hides progress and returns the call's value, or null after the failure has been
 * handled. onPrepare fills in the languages, onApply marks the call applied, and onConfirm
 * finishes the step once the status check succeeds. Each step acts only on a non-null value, so a
 * failed call, or a successful one whose value is null, changes nothing except progress and error.
 */
package com.ixrevan.sns.internal.features.presentation.videoident.presentation

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.videoident.ApplicantVideoIdentLoader
import com.ixrevan.sns.internal.features.domain.videoident.VideoIdentStarter
import com.ixrevan.sns.internal.features.domain.videoident.VideoIdentStatusChecker
import kotlinx.coroutines.launch

/**
 * The video ident step once the phone is saved: the languages the call can be held in, the call
 * applied for, and confirmed once it has taken place; the step then closes.
 */
internal class SNSVideoIdentViewModel(
    private val videoIdentLoader: ApplicantVideoIdentLoader,
    private val videoIdentStarter: VideoIdentStarter,
    private val videoIdentStatusChecker: VideoIdentStatusChecker,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<SNSVideoIdentViewModel.ViewState>(commonRepository, dynamicRepository) {

    /** [languages] null until loaded; [applied] once the call is applied for; [error] the server's answer to the last call. */
    data class ViewState(
        val languages: List<String>? = null,
        val applied: Boolean = false,
        val inProgress: Boolean = false,
        val error: String? = null,
    )

    override fun getDefaultState() = ViewState()

    override fun getDocumentType() = "VIDEO_IDENT"

    override suspend fun onPrepare() {
        started()
        // Only the languages field of the loaded info is kept in state.
        done(videoIdentLoader.loadVideoIdent())?.let { info -> updateState { it.copy(languages = info.languages) } }
    }

    /**
     * Every call launches a new coroutine; the screen's button is disabled while inProgress is
     * true.
     */
    fun onApply() = viewModelScope.launch {
        started()
        done(videoIdentStarter.startVideoIdent())?.let { updateState { it.copy(applied = true) } }
    }

    fun onConfirm() = viewModelScope.launch {
        started()
        // finish is reached only when the status check returns a non-null value.
        done(videoIdentStatusChecker.checkVideoIdent())?.let { finish() }
    }

    /** A call starts: progress shows. */
    private fun started() {
        // Clearing the error here means a message only ever belongs to the latest call.
        updateState { it.copy(inProgress = true, error = null) }
        showProgress(true)
    }

    /** The call ended with [result]: a failure is handled and gives null. */
    private fun <T> done(result: Result<T>): T? {
        // Progress is hidden before any error is handled, so it is off even when throwError takes
        // over.
        showProgress(false)
        updateState { it.copy(inProgress = false) }
        // onFailure returns the same result, so getOrNull yields the value on success and null on
        // failure.
        return result.onFailure { handleError(it) }.getOrNull()
    }

    /** The server's answer and a lost connection show on the screen; any other failure goes to the host. */
    private fun handleError(error: Throwable) {
        // Converting first lets the check below work on SNSException subtypes whatever the raw
        // throwable was.
        val e = DataRepositoryImpl.toSnsException(error)
        if (e is SNSException.Api || e is SNSException.Network) {
            // When the exception has no message, its class name is shown instead; for example, a
            // Network exception without a message shows "Network".
            updateState { it.copy(error = e.message ?: e.javaClass.simpleName) }
        } else {
            // Errors other than Api or Network leave the screen state unchanged.
            throwError(e)
        }
    }
}
