package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.presentation.form.FormView
import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.core.presentation.form.model.key
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.features.data.model.common.TaxFieldType
import com.ixrevan.sns.internal.features.data.model.common.TinFieldType

/**
 * The applicant data step's screen: the form of [ApplicantDataModel]'s items, a remove action
 * after each further tax number and an add action after them, continue sends the form.
 */
internal class ApplicantDataOwner : BaseFragment2<ViewState, ApplicantDataModel>() {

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

    private var form: FormView? = null
    private var shownKeys: List<String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.sns_continue).setOnClickListener {
            form?.let { viewModel.intent(SubmitApplicantData(it.values())) }
        }
    }

    override fun handleState(state: ViewState, savedInstanceState: Bundle?) {
        val view = view ?: return
        if (!state.showContent) return
        view.requireViewById<TextView>(R.id.sns_title).text = state.title
        view.requireViewById<TextView>(R.id.sns_subtitle).text = state.subtitle
        state.buttonContinue?.let { view.requireViewById<Button>(R.id.sns_continue).text = it }
        val fields = state.formItems.filterIsInstance<ApplicantDataField>()
        val keys = fields.map { it.key }
        if (keys != shownKeys) {
            shownKeys = keys
            val container = view.requireViewById<ViewGroup>(R.id.sns_fields).apply { removeAllViews() }
            form = FormView(requireContext(), container, fields.map { it.descriptor }, viewModel.currentValues())
            fields.filter { it.type is TaxFieldType }.forEach { action(container, R.string.sns_data_tax_remove, "${it.key}_delete_tin_action", FormAction("remove_tin", (it.type as TaxFieldType).index.toString())) }
            if (fields.any { it.type == TinFieldType }) action(container, R.string.sns_data_tax_add, "${TinFieldType.key}_add_tin_action", FormAction("add_tin", null))
        }
        val form = form ?: return
        form.showErrors(fields.mapNotNull { field -> field.error?.let { field.key to it } }.toMap())
        state.errors.forEach { error -> error.message?.let { view.findViewWithTag<TextView>("${error.field.key}:error")?.text = it } }
    }

    /** A button in [container] raising [action] with the values as typed. */
    private fun action(container: ViewGroup, text: Int, tag: String, action: FormAction) {
        container.addView(Button(requireContext()).apply {
            this.tag = tag
            setText(text)
            setOnClickListener { form?.let { viewModel.intent(ApplicantDataAction(action, it.values())) } }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        form = null
        shownKeys = null
    }

    companion object {
        fun newInstance() = ApplicantDataOwner()
    }
}
