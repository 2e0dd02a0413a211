/*
 * Turns a radio field model's options into items on a radio group view and forwards selection
 * changes to the form listener. The base adapter calls bindTypedField, which casts the view and
 * model and passes them to bindItems. bindItems sets the items first, then installs the selection
 * callback.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FieldActionListener
import com.ixrevan.sns.core.presentation.form.FieldValueResolver
import com.ixrevan.sns.core.presentation.form.FieldViewValues
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataRadioGroupView
import com.ixrevan.sns.internal.core.presentation.form.model.RadioFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.features.data.model.common.ListItem

internal class RadioGroupFieldAdapter(
    view: SNSApplicantDataRadioGroupView,
    val form: FieldActionListener?,
    fieldValueResolver: FieldValueResolver,
) : BaseFormFieldAdapter(view, form, fieldValueResolver) {

    fun bindItems(view: SNSApplicantDataRadioGroupView, model: RadioFieldModel) {

        // Missing option values or labels fall back to the option's position.
        val items = model.options?.mapIndexed { index, option ->
            ListItem(
                value = option.value ?: index.toString(),
                label = option.label ?: index.toString(),
                enabled = option.enabled
            )
        } ?: emptyList()

        view.items = items
        // A selection is forwarded when enabledFlag is not true (false or null), or when the view
        // already holds a non-empty value. So with enabledFlag true and an empty value, the change
        // is dropped.
        view.onSelectionChanged = { id: String? ->
            if (model.enabledFlag != true || !FieldViewValues.getFieldValue(view, model).isNullOrEmpty()) {
                form?.onFieldHintChanged(model, id)
            }
        }
    }

    override fun bindTypedField(view: SNSApplicantDataBaseFieldView, e: BaseFieldModel, position: Int) {
        // The casts throw ClassCastException if this adapter is handed any other view or model
        // type.
        bindItems(view as SNSApplicantDataRadioGroupView, e as RadioFieldModel)
    }
}
