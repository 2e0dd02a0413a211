/*
 * Holds the questionnaire's state for both the screen and its FormFragment. onPrepare loads the
 * definition and shows page 0, form edits arrive through the FormListener callbacks and are stored
 * in the request, and ChangePage validates the current section. A page with errors is redrawn with
 * them, a clean page advances, and after the last section the non-blank answers are submitted and
 * the screen finishes. showPage keeps two flows in step: the screen's QuestionnaireState and the
 * form's FormState with every section.
 */
package com.ixrevan.sns.internal.features.presentation.questionnaire

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.form.model.getErrorMessage
import com.ixrevan.sns.internal.core.presentation.form.FieldErrorMessages
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormExtras
import com.ixrevan.sns.internal.core.presentation.form.FormListener
import com.ixrevan.sns.internal.core.presentation.form.FormSection
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.features.data.model.common.FieldType
import com.ixrevan.sns.internal.features.data.model.common.FieldValue
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireSection
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.utils.FormFieldUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the questionnaire screen shows: the [page]'s [section] and the errors of its last check. */
internal data class QuestionnaireState(
    val step: Step = Step.INIT,
    val page: Int = 0,
    val section: QuestionnaireResponse.Section? = null,
    val errors: Map<String, FieldError> = emptyMap(),
)

/** The applicant leaves the page with the answers given on the form. */
internal object ChangePage : ScreenContent

/**
 * The questionnaire [questionnaireDefId]: one page a section, drawn by a FormFragment whose model
 * this is (each question a row of its kind, the answers kept in a [QuestionnaireRequest]).
 * [Step.INIT] loads it, [Step.PAGE] shows a page, [Step.CHANGE_PAGE] leaves a page whose answers
 * pass for the next one; after the last page the answers go to the server and the screen finishes.
 */
internal class SNSQuestionnaireViewModel(
    private val questionnaireDefId: String?,
    private val api: ApplicantFlowApi,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<QuestionnaireState>(commonRepository, dynamicRepository), FormListener {

    /**
     * Null until onPrepare finishes; showPage and changePage do nothing while it is.
     */
    private var questionnaire: QuestionnaireResponse? = null

    /** The answers given so far, by section and field. */
    private var request = QuestionnaireRequest("", emptyMap())

    /** The texts a field's error is told with (the screen's resources). */
    var errorMessages: FieldErrorMessages? = null

    /**
     * Starts empty; showPage replaces it with every section each time a page is shown or
     * re-checked.
     */
    private val formState = MutableStateFlow(FormState(0, emptyList(), null, FormExtras()))

    override fun getDefaultState() = QuestionnaireState()

    override fun getDocumentType() = "QUESTIONNAIRE"

    override suspend fun onPrepare() {
        // Without an id no load is attempted and the error goes to throwError.
        val id = questionnaireDefId ?: return throwError(IllegalStateException("The step names no questionnaire"))
        val loaded = api.getQuestionnaire(id)
        questionnaire = loaded
        // Answers start empty, keyed to the loaded questionnaire's id.
        request = QuestionnaireRequest(loaded.id, emptyMap())
        showPage(0)
    }

    override fun intent(action: ScreenContent) {
        if (action is ChangePage) changePage()
    }

    private fun showPage(index: Int, errors: Map<String, FieldError> = emptyMap()) {
        val questionnaire = questionnaire ?: return
        // An index past the last section leaves both states unchanged.
        val section = questionnaire.sections.getOrNull(index) ?: return
        // When errors are shown the step stays as it was; a clean show sets it to PAGE. Errors
        // replace those of the last check.
        updateState { QuestionnaireState(if (errors.isEmpty()) Step.PAGE else it.step, index, section, errors) }
        // Every section is rebuilt from the stored answers, but errors are attached only to rows
        // of the page being shown.
        val pages = questionnaire.sections.mapIndexed { at, page ->
            FormSection(at, page.title, null, page.items.map { item -> toFieldModel(page.id, item, errors[item.id].takeIf { at == index }) })
        }
        formState.value = FormState(index, pages, null, FormExtras(errorMessages))
    }

    /** The row of [item] in the section [sectionId], by its kind, telling [error]. */
    private fun toFieldModel(sectionId: String, item: FieldDescriptor, error: FieldError?): BaseFieldModel =
        QuestionnaireFields.toFieldModel(sectionId, item, FormFieldUtils.getFieldValue(request, sectionId, item.id), error?.let { getErrorMessage(it, errorMessages) })

    /** The field's answer: its options for a several-value field, else its value. */
    private fun answer(sectionId: String, item: FieldDescriptor): String? =
        if (QuestionnaireFields.isMultiValue(item)) FormFieldUtils.getFieldOptions(request, sectionId, item.id)?.takeIf { it.isNotEmpty() }?.joinToString(",")
        else FormFieldUtils.getFieldValue(request, sectionId, item.id)

    private fun changePage() {
        val questionnaire = questionnaire ?: return
        val state = stateFlow.value
        val section = state.section ?: return
        // Example: a required multi-select with no options gives REQUIRED under the field's id;
        // with options a and b its value is "a,b" and it passes. Other fields go through
        // FieldValidator with their single value.
        val errors = section.items.mapNotNull { field ->
            val value = answer(section.id, field)
            val error = if (QuestionnaireFields.isMultiValue(field)) FieldError.REQUIRED.takeIf { field.required == true && value == null } else FieldValidator.validate(field, value)
            error?.let { field.id!! to it }
        }.toMap()
        // Any error keeps the applicant on the same page, redrawn with the errors.
        if (errors.isNotEmpty()) return showPage(state.page, errors)
        updateState { it.copy(step = Step.CHANGE_PAGE, errors = emptyMap()) }
        // Example: with three sections, pages 0 and 1 move on, and page 2 falls through to
        // submission.
        if (state.page + 1 < questionnaire.sections.size) return showPage(state.page + 1)
        // The step stays CHANGE_PAGE while submitting; progress is shown for the whole call and
        // hidden whatever the outcome.
        viewModelScope.launch {
            showProgress(true)
            try {
                // Blank answers are dropped and values trimmed. Example: "  Ann " is sent as
                // "Ann", while a value of spaces with no options is left out.
                api.submitQuestionnaires(answered())
                finish()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the scope can unwind; other failures go to
                // throwError instead of finishing.
                throw e
            } catch (e: Exception) {
                throwError(e)
            } finally {
                showProgress(false)
            }
        }
    }

    /** The answers to send: blank ones left out. */
    private fun answered() = request.copy(sections = request.sections.mapValues { (_, section) ->
        QuestionnaireSection(section.fields.filterValues { !it.value.isNullOrBlank() || !it.options.isNullOrEmpty() }.mapValues { (_, answer) -> answer.copy(value = answer.value?.trim()) })
    })

    /** Keeps [answer] for the field [model] in its section. */
    private fun keep(model: BaseFieldModel, answer: FieldValue) {
        // Answers from a row without a section or field id are dropped.
        val sectionId = model.sectionId ?: return
        val fieldId = model.descriptor.id ?: return
        val section = request.sections[sectionId]?.fields.orEmpty()
        // The request is replaced rather than changed, and a new answer for a field overwrites the
        // old one, whether value or options.
        request = request.copy(sections = request.sections + (sectionId to QuestionnaireSection(section + (fieldId to answer))))
    }

    override fun getFormState(): StateFlow<FormState> = formState

    /**
     * Reflects only the errors of the last ChangePage check; storing an answer doesn't clear them
     * until the page is shown again.
     */
    override fun isValid(key: String) = stateFlow.value.errors[key] == null

    override fun getDataSource(): FormDataSource = object : FormDataSource {
        override fun getValue(sectionId: String, fieldId: String): String? = FormFieldUtils.getFieldValue(request, sectionId, fieldId)

        @Suppress("UNCHECKED_CAST")
        override fun getValues(sectionId: String, fieldId: String): List<String>? = FormFieldUtils.getFieldOptions(request, sectionId, fieldId) as List<String>?
    }

    /**
     * A single-value change is stored as the field's value with no options.
     */
    override fun onOptionChanged(model: BaseFieldModel, value: String?) = keep(model, FieldValue(value = value))

    /**
     * A multi-value change is stored as options with no value, and these are what answer joins for
     * multi-value fields.
     */
    override fun onValuesChanged(field: BaseFieldModel, values: List<String>) = keep(field, FieldValue(options = values))

    override fun onFieldClicked(field: BaseFieldModel) = Unit

    override fun onValueChanged(field: BaseFieldModel, value: String?) = Unit

    override fun onEvent(event: FieldEventModel) = Unit

    override fun onFormUpdated() = Unit
}
