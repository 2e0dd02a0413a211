/*
 * Hosts the verification screens in one container and turns host events into numeric results for
 * the screen that opened it: ContinueEvent gives 1, CompletedEvent 2, FailedEvent 4 and
 * CancelEvent 5. The view model is built from the fragment arguments. Results are sent only when a
 * request key is present; without one, ContinueEvent calls finish and the other events do nothing.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.databinding.FrameBinding
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.presentation.base.ResultEvent
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.VerificationFinished
import com.ixrevan.sns.internal.core.common.getSerializableCompat
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenHostFragment
import com.ixrevan.sns.internal.core.presentation.screen.base.ViewState
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType

internal class VerificationStepHostFragment : ScreenHostFragment<FrameBinding, ViewState, VerificationHostViewModel>() {

    /**
     * Built on first access, and that first access throws IllegalArgumentException if
     * VerificationType is missing; the two booleans default to false.
     */
    override val viewModel: VerificationHostViewModel by viewModels {
        val type = arguments?.getSerializableCompat("VerificationType", ValidationIdentifierType::class.java, null)
            ?: throw IllegalArgumentException("VerificationStepHostFragment requires ValidationIdentifierType in arguments")
        val embedded = arguments?.getBoolean("VerificationEmbedded", false) ?: false
        val sendPhoneCodeImmediately = arguments?.getBoolean("SendPhoneCodeImmediately", false) ?: false
        VerificationViewModelFactory(this, type, embedded, sendPhoneCodeImmediately)
    }

    /**
     * Reads the arguments on every access and throws the same way when the type is missing; the
     * strings mirror getDocumentType in the view model.
     */
    override val idDocSetType: String
        get() {
            val type = arguments?.getSerializableCompat("VerificationType", ValidationIdentifierType::class.java, null)
                ?: throw IllegalArgumentException("VerificationStepHostFragment requires ValidationIdentifierType in arguments")
            return when (type) {
                ValidationIdentifierType.EMAIL -> "EMAIL_VERIFICATION"
                ValidationIdentifierType.PHONE -> "PHONE_VERIFICATION"
            }
        }

    override val screen: Screen
        get() = Screen.ConfirmationContactScreen

    override fun handleEvent(event: BaseEvent) {
        if (event is HostEvent) {
            when (event) {
                is ContinueEvent -> {
                    // Without a waiting caller there is no result to send, so the flow is finished
                    // directly instead.
                    if (isForResult())
                        setResult(1)
                    else
                        viewModel.finish(VerificationFinished())
                }

                is CompletedEvent ->
                    setResult(2)

                is FailedEvent ->
                    setResult(4)

                is CancelEvent ->
                    setResult(5)
            }
            // Host events stop here, so the base handler never sees them; every other event falls
            // through to it.
            return
        }
        super.handleEvent(event)
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FrameBinding = FrameBinding.inflate(inflater, container, false)

    override fun containerId(): Int = R.id.sns_verification_container

    /** Opened by a screen that waits for its result (ARG_REQUEST_KEY). */
    private fun isForResult(): Boolean = arguments?.getString(BaseFragmentCompanion.ARG_REQUEST_KEY) != null

    /** Answers the screen that opened this one with [code]; nothing when none waits for it. */
    private fun setResult(code: Int) {
        // Calls the base handler directly, so the ResultEvent skips this override's HostEvent
        // check.
        if (isForResult()) super.handleEvent(ResultEvent(code))
    }
}
