/*
 * Hosts the applicant data step. It creates ApplicantDataModel from the service locator and gives
 * it the field error texts. Once the state shows content, it fills the header and adds a
 * FormFragment that gets the same model as its form view model. The continue tap sends the model's
 * current values as a submit.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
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
 * The applicant data step's screen: the form of [ApplicantDataModel]'s items in a child
 * FormFragment (the model is the form's), continue sends the form.
 */
internal class ApplicantDataOwner : BaseFragment2<ViewState, ApplicantDataModel>(), FormHost {

    override val idDocSetType: String get() = "APPLICANT_DATA"

    override val layoutId: Int get() = R.layout.sns_fragment_applicant_data

    override val viewModel: ApplicantDataModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = serviceLocator.let {
                ApplicantDataModel(it.applicantApi, it.commonRepository, it.dynamicRepository) as T
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is set before super.onViewCreated, so the model has the error texts before anything
        // the base class starts there.
        viewModel.errorMessages = FieldErrorMessages(getString(R.string.sns_field_required), getString(R.string.sns_field_not_valid))
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.sns_continue).setOnClickListener {
            viewModel.intent(SubmitApplicantData(viewModel.currentValues()))
        }
    }

    override fun handleState(state: ViewState, savedInstanceState: Bundle?) {
        val view = view ?: return
        // Nothing is drawn until onPrepare has turned content on.
        if (!state.showContent) return
        view.requireViewById<TextView>(R.id.sns_title).text = state.title
        view.requireViewById<TextView>(R.id.sns_subtitle).text = state.subtitle
        // A null button text keeps the layout's own label.
        state.buttonContinue?.let { view.requireViewById<Button>(R.id.sns_continue).text = it }
        // The form is added only once, and later states or a restored view keep the existing
        // child. commitNow adds it before this method returns.
        if (childFragmentManager.findFragmentById(R.id.sns_fields) == null) {
            childFragmentManager.beginTransaction().replace(R.id.sns_fields, FormFragment.newInstance("ApplicantData", idDocSetType)).commitNow()
        }
    }

    /**
     * The child form uses this step's model, so the form callbacks and the step's intents share
     * one values map.
     */
    override fun createFormViewModel(): FormViewModel = viewModel

    companion object {
        fun newInstance() = ApplicantDataOwner()
    }
}
