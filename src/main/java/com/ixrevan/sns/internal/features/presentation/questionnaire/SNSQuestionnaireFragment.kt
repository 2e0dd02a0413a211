/*
 * Hosts the questionnaire screen, with the view model built from the service locator and the
 * questionnaire id from the arguments. Once the state carries a section, a single FormFragment is
 * inserted to render the pages. The continue button sends ChangePage, and the view model then
 * validates the page and moves on or submits.
 */
package com.ixrevan.sns.internal.features.presentation.questionnaire

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.internal.core.presentation.form.FieldErrorMessages
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel

/**
 * The questionnaire step's screen: the pages in a child FormFragment (the model is the form's),
 * continue checks the page's answers and goes on.
 */
internal class SNSQuestionnaireFragment : BaseFragment2<QuestionnaireState, SNSQuestionnaireViewModel>(), FormHost {

    override val idDocSetType: String get() = "QUESTIONNAIRE"

    override val layoutId: Int get() = R.layout.sns_fragment_questionnaire

    override val viewModel: SNSQuestionnaireViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = serviceLocator.let {
                // A missing argument passes null, and onPrepare then reports an error instead of
                // loading.
                SNSQuestionnaireViewModel(arguments?.getString(ARG_QUESTIONNAIRE_ID), it.applicantApi, it.commonRepository, it.dynamicRepository) as T
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // showPage reads these texts each time it builds the form, so pages built before this line
        // carry none.
        viewModel.errorMessages = FieldErrorMessages(getString(R.string.sns_field_required), getString(R.string.sns_field_not_valid))
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.sns_continue).setOnClickListener { viewModel.intent(ChangePage) }
    }

    override fun handleState(state: QuestionnaireState, savedInstanceState: Bundle?) {
        if (view == null || state.section == null) return
        // The form is added once and committed at once, so later states don't replace it; it takes
        // its data from createFormViewModel.
        if (childFragmentManager.findFragmentById(R.id.sns_fields) == null) {
            childFragmentManager.beginTransaction().replace(R.id.sns_fields, FormFragment.newInstance("Questionnaire", idDocSetType)).commitNow()
        }
    }

    override fun createFormViewModel(): FormViewModel = viewModel

    companion object {
        const val ARG_QUESTIONNAIRE_ID = "arg_questionnaire_id"

        fun newInstance(questionnaireDefId: String?) = SNSQuestionnaireFragment().apply {
            // The id may be null; it is stored under ARG_QUESTIONNAIRE_ID for the factory above.
            arguments = bundleOf(ARG_QUESTIONNAIRE_ID to questionnaireDefId)
        }
    }
}
