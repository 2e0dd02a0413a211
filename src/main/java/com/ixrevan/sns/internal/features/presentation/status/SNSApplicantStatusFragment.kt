/*
 * Shows the outcome of the applicant's review. The view model is built from the state name passed
 * in the arguments, loads the texts for that state and hands them back through handleState, which
 * fills the icon, title, subtitle and close button. Tapping close goes to the model, which ends
 * the flow. The fragment must be made through newInstance so that the state name is present when
 * the model is first created.
 */
package com.ixrevan.sns.internal.features.presentation.status

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.widget.setSnsStepState
import com.ixrevan.sns.internal.core.analytics.Screen

/** The applicant status screen: the review's result with its state's look, and a close. */
internal class SNSApplicantStatusFragment : BaseFragment2<SNSApplicantStatusViewModel.StatusState, SNSApplicantStatusViewModel>() {

    override val idDocSetType: String get() = "Status"

    override val screen: Screen get() = Screen.StatusScreen

    override val layoutId: Int get() = R.layout.sns_fragment_status

    /**
     * The model is made on first use of viewModel, with the state name from the arguments.
     * requireArguments and the !! throw when the fragment was not made by newInstance.
     */
    override val viewModel: SNSApplicantStatusViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = serviceLocator.let {
                SNSApplicantStatusViewModel(requireArguments().getString(ARG_STATE)!!, it.commonRepository, it.dynamicRepository) as T
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.sns_status_close).setOnClickListener { viewModel.close() }
    }

    override fun handleState(state: SNSApplicantStatusViewModel.StatusState, savedInstanceState: Bundle?) {
        // State can arrive while no view exists; then nothing is drawn.
        val view = view ?: return
        view.requireViewById<View>(R.id.sns_status_icon).setSnsStepState(state.stepState)
        view.requireViewById<TextView>(R.id.sns_status_title).text = state.title
        view.requireViewById<TextView>(R.id.sns_status_subtitle).text = state.subtitle
        view.requireViewById<TextView>(R.id.sns_status_close).text = state.closeText
    }

    companion object {
        const val ARG_STATE = "arg_state"

        /** The status screen for the SDK's state named [state] (SNSSDKState.name). */
        fun newInstance(state: String) = SNSApplicantStatusFragment().apply { arguments = bundleOf(ARG_STATE to state) }
    }
}
