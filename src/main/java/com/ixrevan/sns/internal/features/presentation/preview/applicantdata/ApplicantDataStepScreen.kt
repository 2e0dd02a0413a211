package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.FormView
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm

/**
 * The applicant data step: the fields the server's config names, with the values kept so far.
 * Continue checks every field, and a TIN against the config's pattern, then saves them with PATCH
 * applicantData; the flow goes on once the server took them.
 */
internal class ApplicantDataStepScreen(private val host: StepHost) {

    private var form: FormView? = null
    private var tinRegex: Regex? = null

    fun show() {
        host.clear()
        host.primary.setText(R.string.sns_action_continue)
        host.primary.setOnClickListener { submit() }
        host.call {
            val config = host.api.getApplicantDataForm()
            tinRegex = config.tinRegex?.let(::Regex)
            form = FormView(host, config.fields, config.values)
        }
    }

    fun errors(values: Map<String, String?>): Map<String, FieldError> {
        val fields = form?.fields.orEmpty()
        return fields.mapNotNull { field ->
            val value = values[field.id]
            val error = FieldValidator.validate(field, value)
                ?: FieldError.NOT_VALID.takeIf { field.type == "tin" && value != null && tinRegex?.matches(value) == false }
            error?.let { field.id!! to it }
        }.toMap()
    }

    private fun submit() {
        val form = form ?: return
        val values = form.values()
        if (!form.showErrors(errors(values))) return
        host.call {
            val response = host.api.updateApplicantDataFields(ApplicantDataForm(values))
            if (response.ok == 1) host.onDone() else host.message.setText(R.string.sns_field_not_valid)
        }
    }
}
