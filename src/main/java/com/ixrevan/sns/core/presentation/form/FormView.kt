package com.ixrevan.sns.core.presentation.form

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor

/**
 * A server-driven form in [container]: a label, an input and an error line per field.
 * A select field is a radio group, the others are text inputs; each input is tagged with its
 * field's id, each radio button with "id:code", each error line with "id:error".
 */
internal class FormView(private val context: Context, container: ViewGroup, val fields: List<FieldDescriptor>, values: Map<String, String?>) {

    /** The form in the step host's content area. */
    constructor(host: StepHost, fields: List<FieldDescriptor>, values: Map<String, String?>) : this(host.activity, host.container, fields, values)

    private val inputs = LinkedHashMap<String, View>()
    private val errors = HashMap<String, TextView>()

    init {
        for (field in fields) {
            val id = field.id ?: continue
            container.addView(TextView(context).apply { text = field.label ?: id })
            val input = if (field.type == "select") {
                RadioGroup(context).apply {
                    field.items.orEmpty().forEach { item ->
                        addView(RadioButton(context).apply {
                            this.id = View.generateViewId()
                            text = item.label ?: item.code
                            tag = "$id:${item.code}"
                            isChecked = item.code == values[id]
                        })
                    }
                }
            } else {
                EditText(context).apply {
                    hint = field.hint
                    inputType = when (field.type) {
                        "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        "phone" -> InputType.TYPE_CLASS_PHONE
                        "date" -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
                        else -> InputType.TYPE_CLASS_TEXT
                    }
                    setText(values[id].orEmpty())
                }
            }
            input.tag = id
            inputs[id] = input
            container.addView(input)
            errors[id] = TextView(context).apply { tag = "$id:error" }.also { container.addView(it) }
        }
    }

    /** The values as typed or chosen; an empty input gives null. */
    fun values(): Map<String, String?> = inputs.mapValues { (_, input) ->
        when (input) {
            is RadioGroup -> input.findViewById<RadioButton>(input.checkedRadioButtonId)?.tag?.toString()?.substringAfter(':')
            else -> (input as EditText).text.toString().trim().ifEmpty { null }
        }
    }

    /** Shows each field's error, or clears it; true when there is none. */
    fun showErrors(fieldErrors: Map<String, FieldError>): Boolean {
        for ((id, line) in errors) {
            line.text = when (fieldErrors[id]) {
                FieldError.REQUIRED -> context.getString(R.string.sns_field_required)
                FieldError.NOT_VALID -> context.getString(R.string.sns_field_not_valid)
                null -> ""
            }
        }
        return fieldErrors.isEmpty()
    }
}
