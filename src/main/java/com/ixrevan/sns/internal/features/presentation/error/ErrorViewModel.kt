/*
 * Shows an error screen as a fragment, with a fixed title, the error's message as the subtitle,
 * and one primary button whose role depends on the view state. The view model is built by
 * ErrorViewModelFactory from the fragment's arguments. A retry state marks the outcome as an
 * action and finishes with Retry. Any other state finishes with Close and then ends the flow with
 * an abnormal termination. newInstance packs the arguments: the error as a Parcelable and the
 * document set type as a string.
 */
package com.ixrevan.sns.internal.features.presentation.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.databinding.SnsFragmentRestrictionsBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.FinishReasonWithResult
import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorClosure
import com.ixrevan.sns.internal.features.data.model.common.ErrorModel

/**
 * The error screen (SNSErrorFragment): the error's message with one action, retry for a server
 * error, close for any other. How it closed goes to the flow's error closure handler.
 */
internal class ErrorViewModel : BaseFragment<SnsFragmentRestrictionsBinding, BaseViewState, ErrorScreenViewModel>() {

    /**
     * Falls back to "TYPE_UNKNOWN" when there are no arguments or newInstance was given a null
     * type.
     */
    override val idDocSetType: String get() = arguments?.getString(ARG_ID_DOC_SET_TYPE) ?: "TYPE_UNKNOWN"

    override val screen: Screen get() = viewModel.screen

    override val viewModel: ErrorScreenViewModel by viewModels {
        // The factory receives the fragment's arguments, which hold the error that newInstance
        // stored under ARG_ERROR.
        ErrorViewModelFactory(this, serviceLocator, appListener, arguments)
    }

    override fun provideViewBinding(inflater: LayoutInflater, parent: ViewGroup?): SnsFragmentRestrictionsBinding {
        val root = inflater.inflate(R.layout.sns_fragment_restrictions, parent, false)
        // The binding is assembled by hand from the inflated root, and the cast throws if the
        // layout's root is not an SNSBackgroundConstraintLayout.
        return SnsFragmentRestrictionsBinding(
            root as com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout,
            root.findViewById(R.id.sns_error_icon), root.findViewById(R.id.sns_error_subtitle),
            root.findViewById(R.id.sns_error_title), root.findViewById(R.id.sns_primary_button),
        )
    }

    override fun handleSuccessState(state: BaseViewState, savedInstanceState: Bundle?) {
        // Nothing is drawn when viewBinding is null, as it is once the view is gone.
        val binding = viewBinding ?: return
        binding.snsErrorTitle.setText(R.string.sns_error_title)
        // A null message shows an empty subtitle.
        binding.snsErrorSubtitle.text = viewModel.error.message.orEmpty()
        binding.snsPrimaryButton.visibility = View.VISIBLE
        // ErrorRetryState comes only for a ServerError. Every other state, such as
        // ErrorDismissState, falls to the close branch.
        if (state is ErrorRetryState) {
            binding.snsPrimaryButton.setText(R.string.sns_action_retry)
            binding.snsPrimaryButton.setOnClickListener {
                // The outcome is set before onFinishCalled runs, so it is already ACTION during
                // that call.
                viewModel.outcome = ErrorClosure.Outcome.ACTION
                viewModel.onFinishCalled(FinishReason.Retry)
            }
        } else {
            binding.snsPrimaryButton.setText(R.string.sns_action_close)
            binding.snsPrimaryButton.setOnClickListener {
                viewModel.onFinishCalled(FinishReason.Close)
                // Close also ends the flow with an AbnormalTermination that carries no error, and
                // it does so after onFinishCalled. The retry branch never calls finish here.
                viewModel.finish(FinishReasonWithResult(SNSCompletionResult.AbnormalTermination(null)))
            }
        }
    }

    companion object {
        const val ARG_ERROR = "arg_error"
        const val ARG_ID_DOC_SET_TYPE = "arg_iddocsettype"
        const val ARG_REQUEST_KEY = "arg_request_key"

        fun newInstance(error: ErrorModel, idDocSetType: String?): ErrorViewModel = ErrorViewModel().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ERROR, error)
                putString(ARG_ID_DOC_SET_TYPE, idDocSetType)
            }
        }
    }
}
