package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.view.View
import android.widget.Button
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.FormView
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor

/**
 * The applicant data step: the fields the server's config names, with the values kept so far.
 * Further tax numbers may be added after the TIN and removed again. Continue checks every field,
 * and each tax number against the config's pattern, then saves them with PATCH
 * applicantData; the flow goes on once the server took them.
 */
internal class ApplicantDataStepScreen(private val host: StepHost) {

    private var form: FormView? = null
    private var tinRegex: Regex? = null
    private var configFields: List<FieldDescriptor> = emptyList()

    /** The indices of the further tax numbers the applicant added, in the form's order. */
    private val extraTins = mutableListOf<Int>()

    fun show() {
        host.clear()
        host.primary.setText(R.string.sns_action_continue)
        host.primary.setOnClickListener { submit() }
        host.call {
            val config = host.api.getApplicantDataForm()
            tinRegex = config.tinRegex?.let(::Regex)
            configFields = config.fields
            extraTins += config.values.keys.filter { it.startsWith(TIN_PREFIX) }.mapNotNull { it.removePrefix(TIN_PREFIX).toIntOrNull() }.sorted()
            rebuild(config.values)
        }
    }

    /** Lays the form out again with the further tax numbers right after the TIN field. */
    private fun rebuild(values: Map<String, String?>) {
        host.clear()
        val extra = extraTins.map { FieldDescriptor(id = "$TIN_PREFIX$it", label = host.activity.getString(R.string.sns_data_tax_number), type = "tin", required = true) }
        val at = configFields.indexOfLast { it.type == "tin" } + 1
        form = FormView(host, configFields.take(at) + extra + configFields.drop(at), values)
        if (configFields.none { it.type == "tin" }) return
        extraTins.forEach { index ->
            host.container.addView(Button(host.activity).apply {
                tag = "$TIN_PREFIX$index:remove"
                setText(R.string.sns_data_tax_remove)
                setOnClickListener { removeTin(index) }
            })
        }
        host.secondary.visibility = View.VISIBLE
        host.secondary.setText(R.string.sns_data_tax_add)
        host.secondary.setOnClickListener { addTin() }
    }

    /** A new entry takes one more than the highest index so far, 0 for the first. */
    private fun addTin() {
        val values = form?.values().orEmpty()
        extraTins += (extraTins.maxOrNull()?.plus(1) ?: 0)
        rebuild(values)
    }

    /** The last further tax number stays while the TIN field is required. */
    private fun removeTin(index: Int) {
        if (configFields.firstOrNull { it.type == "tin" }?.required == true && extraTins.size <= 1) return
        val values = form?.values().orEmpty() - "$TIN_PREFIX$index"
        extraTins -= index
        rebuild(values)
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

    companion object {
        const val TIN_PREFIX = "tin."
    }
}
