/*
 * Defines the data shapes and contracts of a server-driven form. FormState carries the pages, the
 * current page index, stored values by field id and the error texts. A FormViewModel, created by
 * the FormHost, exposes that state as a StateFlow. FormListener extends the model with callbacks
 * for value, option, click, event and link changes. Stored values are read back through
 * FormDataSource by section id and field id.
 */
package com.ixrevan.sns.internal.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable

/** A form: its [pages], the one shown, the values to fill in ([data], by field id) and [extras]. */
data class FormState(val currentPage: Int, val pages: List<FormSection>, val data: Map<String, String?>?, val extras: FormExtras)

/** One page of a form: its title, description and rows. */
data class FormSection(val index: Int, val title: CharSequence?, val description: CharSequence?, val items: List<BaseFieldModel>)

/** What a form shows besides its pages (the texts its errors are told with). */
data class FormExtras(val errorMessages: FieldErrorMessages? = null)

/** The texts a field's error is told with. */
data class FieldErrorMessages(val required: String?, val notValid: String?)

/** A field of the form by its section ([category]) and id ([name]). */
@Serializable
data class FieldId(val category: String, val name: String)

/** Where a form's values are kept: by section and field id. */
interface FormDataSource {
    /**
     * getValue is for fields holding one value, and getValues for those holding a list.
     */
    fun getValue(sectionId: String, fieldId: String): String?
    fun getValues(sectionId: String, fieldId: String): List<String>?
}

/** The model behind a FormFragment: the form to show and where its values are kept. */
interface FormViewModel {
    /**
     * Observers collect this flow to redraw when the pages, current page or data change.
     */
    fun getFormState(): StateFlow<FormState>
    /**
     * Validity is looked up by a string key.
     */
    fun isValid(key: String): Boolean
    /**
     * Where rows read their current values.
     */
    fun getDataSource(): FormDataSource
}

/** A form's model told of what happens on the form. */
interface FormListener : FormViewModel {
    /**
     * A chosen option, or null when the choice is cleared.
     */
    fun onOptionChanged(model: BaseFieldModel, value: String?)
    fun onFieldClicked(field: BaseFieldModel)
    /**
     * Single-value edits go here; multi-value edits go to onValuesChanged.
     */
    fun onValueChanged(field: BaseFieldModel, value: String?)
    fun onValuesChanged(field: BaseFieldModel, values: List<String>)
    /**
     * Row events such as a button's or banner's FieldEventModel arrive here.
     */
    fun onEvent(event: com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel)
    /**
     * Called after the form as a whole changed.
     */
    fun onFormUpdated()

    /** True when the model opens [link] itself. */
    fun onLinkClick(link: String): Boolean = false
}

/** The fragment a FormFragment is a child of: it makes the form's model. */
interface FormHost {
    /**
     * The document set type of the host screen.
     */
    val idDocSetType: String
    /**
     * Called by the form fragment to get its model.
     */
    fun createFormViewModel(): FormViewModel
}
