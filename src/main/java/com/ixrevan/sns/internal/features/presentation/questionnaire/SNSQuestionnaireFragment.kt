package com.ixrevan.sns.internal.features.presentation.questionnaire

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.presentation.form.FormView

/** The questionnaire step's screen: the page's section as a form, continue checks it and goes on. */
internal class SNSQuestionnaireFragment : BaseFragment2<QuestionnaireState, SNSQuestionnaireViewModel>() {

    override val idDocSetType: String get() = "QUESTIONNAIRE"

    override val layoutId: Int get() = R.layout.sns_fragment_questionnaire

    override val viewModel: SNSQuestionnaireViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = serviceLocator.let {
                SNSQuestionnaireViewModel(arguments?.getString(ARG_QUESTIONNAIRE_ID), it.applicantApi, it.commonRepository, it.dynamicRepository) as T
            }
        }
    }

    private var form: FormView? = null
    private var shownPage = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.sns_continue).setOnClickListener {
            form?.let { viewModel.intent(ChangePage(it.values())) }
        }
    }

    override fun handleState(state: QuestionnaireState, savedInstanceState: Bundle?) {
        val view = view ?: return
        val section = state.section ?: return
        if (state.page != shownPage) {
            shownPage = state.page
            view.requireViewById<TextView>(R.id.sns_title).text = section.title.orEmpty()
            val fields = view.requireViewById<ViewGroup>(R.id.sns_fields).apply { removeAllViews() }
            form = FormView(requireContext(), fields, section.items, viewModel.answers(section.id))
        }
        form?.showErrors(state.errors)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        form = null
        shownPage = -1
    }

    companion object {
        const val ARG_QUESTIONNAIRE_ID = "arg_questionnaire_id"

        fun newInstance(questionnaireDefId: String?) = SNSQuestionnaireFragment().apply {
            arguments = bundleOf(ARG_QUESTIONNAIRE_ID to questionnaireDefId)
        }
    }
}
