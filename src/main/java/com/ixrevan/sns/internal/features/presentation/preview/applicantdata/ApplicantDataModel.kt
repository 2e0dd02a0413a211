/*
 * Runs the applicant data form. onPrepare loads the form config, keeps the server's values,
 * rebuilds the further tax-number fields after the TIN and pushes the first form state. The form
 * reaches this model through FormListener: option changes land in values, and its add or remove
 * events become ApplicantDataAction intents handled by TinChangeSuspend. The continue tap becomes
 * SubmitApplicantData, handled by SubmitDataSuspend. savedItems, currentItems and values are the
 * state those suspend helpers share. submitFields does nothing until onPrepare has set
 * currentItems.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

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
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.core.presentation.form.model.ReadOnlyFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.form.model.key
import com.ixrevan.sns.internal.core.presentation.form.model.withError
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.features.data.model.common.TaxFieldType
import com.ixrevan.sns.internal.features.data.model.common.TinFieldType
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.domain.appdata.FieldError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The applicant sends the form with the values [values] as typed. */
internal class SubmitApplicantData(val values: Map<String, String?>) : ScreenContent

/** The applicant raised the form's [action] (add or remove a tax number) with the values [values] as typed. */
internal class ApplicantDataAction(val action: FormAction, val values: Map<String, String?>) : ScreenContent

/** A form's items with the values kept for them. */
internal data class FormItemsUpdate(val items: List<FormItem>, val values: Map<String, String?>)

internal fun log(message: String) = AppDataLogger.logDebug(message)

/** Keeps further tax numbers in order right after the TIN. */
internal class TinOrderHelper {

    /** The tax numbers the server already holds in [applicantData]. */
    fun toSet(applicantData: Map<String, String?>): Set<String> =
        applicantData.filterKeys { it == TinFieldType.key || it.startsWith(TAX_PREFIX) }.values.filterNotNull().toSet()

    /** Puts the further tax number [index] at [position] of [items], labelled and required as the TIN. */
    fun insert(items: MutableList<FormItem>, index: Int, position: Int) {
        // The new field copies the TIN's label and hint, which are both null when the form has no
        // TIN field. It is always marked required.
        val tin = items.filterIsInstance<ApplicantDataField>().firstOrNull { it.type == TinFieldType }?.descriptor
        val type = TaxFieldType(index)
        // Adding at position shifts the later items right, so repeated inserts at one position end
        // up in the reverse of their call order.
        items.add(position, ApplicantDataField(type, FieldDescriptor(id = type.key, label = tin?.label, hint = tin?.hint, type = "tin", required = true)))
    }

    companion object {
        /**
         * Server value keys starting with this prefix are further tax numbers, and the rest of the
         * key is parsed as the index.
         */
        const val TAX_PREFIX = "tin."
    }
}

/**
 * The applicant data step: the fields of the server's config with the values it holds, shown by a
 * FormFragment; further tax numbers may be added after the TIN and removed again. Sending checks
 * the fields ([SubmitSuspend]) and saves them with PATCH applicantData, then the step finishes.
 */
internal class ApplicantDataModel(
    private val api: ApplicantFlowApi,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<ViewState>(commonRepository, dynamicRepository), FormListener {

    /** The applicant's data as the server holds it, once loaded. */
    var savedItems: Map<String, String?>? = null

    /** The form's items now, with the further tax numbers added. */
    var currentItems: List<FormItem>? = null

    /** The values as typed or chosen, by key. */
    var values: Map<String, String?> = emptyMap()
        /**
         * Code outside the class replaces the whole map through setFieldValues; onOptionChanged
         * adds one key at a time.
         */
        private set

    /** The texts a field's error is told with (the screen's resources). */
    var errorMessages: FieldErrorMessages? = null

    /**
     * Starts as an empty state, so the form has something to collect before onPrepare builds the
     * real rows.
     */
    private val formState = MutableStateFlow(FormState(0, emptyList(), null, FormExtras()))

    /**
     * Built from the config's pattern in onPrepare; it stays null when the config gives none.
     */
    var tinRegex: Regex? = null

    val tinOrderHelper = TinOrderHelper()

    /** The server's own texts for a missing or wrong phone number; none: the form's show. */
    val phoneEmptyError: String? = null
    val phoneInvalidError: String? = null

    /**
     * The state starts empty. onPrepare later sets showContent to true, and the screen waits for
     * that before drawing.
     */
    override fun getDefaultState() = ViewState(emptyList(), emptyList(), null, null, null, false)

    override fun getDocumentType() = "APPLICANT_DATA"

    override suspend fun onPrepare() {
        val config = api.getApplicantDataForm()
        savedItems = config.values
        values = config.values
        tinRegex = config.tinRegex?.let(::Regex)
        val items = config.fields.map(ApplicantDataField::of).toMutableList<FormItem>()
        // This is the index just past the last TIN field. With no TIN field, indexOfLast gives -1,
        // so the tax fields go to the front.
        val at = items.indexOfLast { it is ApplicantDataField && it.type == TinFieldType } + 1
        // Keys without the prefix, or whose rest is not an int, are dropped. Example: saved keys
        // tin.3 and tin.1 give [3, 1]. Inserting 3 and then 1 at the same position leaves 1 before
        // 3.
        config.values.keys.mapNotNull { it.removePrefix(TinOrderHelper.TAX_PREFIX).takeIf { _ -> it.startsWith(TinOrderHelper.TAX_PREFIX) }?.toIntOrNull() }
            .sortedDescending().forEach { tinOrderHelper.insert(items, it, at) }
        currentItems = items
        // The texts are computed from the current state and then applied together with
        // showContent, so the header is filled when content first shows.
        val texts = ViewStateTextSuspend(this)(stateFlow.value)
        updateState { texts.copy(showContent = true) }
        // Pushes the first rows with no errors.
        submitFields(null)
    }

    fun currentValues(): Map<String, String?> = values

    fun setFieldValues(values: Map<String, String?>) {
        this.values = values
    }

    /**
     * Both intents store the values before launching, so the helper sees them. Any other
     * ScreenContent is ignored.
     */
    override fun intent(action: ScreenContent) {
        when (action) {
            is SubmitApplicantData -> {
                setFieldValues(action.values)
                viewModelScope.launch { SubmitDataSuspend(this@ApplicantDataModel)() }
            }
            is ApplicantDataAction -> {
                setFieldValues(action.values)
                viewModelScope.launch { TinChangeSuspend(this@ApplicantDataModel, action.action)() }
            }
        }
    }

    /** Shows the current items, each with its error of [errors]; null shows none. */
    fun submitFields(errors: List<FieldError>?) {
        // There is nothing to show before onPrepare sets the items.
        val items = currentItems ?: return
        // Each item gets the error of the first FieldError whose field key matches its own, and
        // items without a match are cleared with null.
        updateState { state ->
            state.copy(errors = errors.orEmpty(), formItems = items.map { item -> item.withError(errors?.firstOrNull { it.field.type.key == item.key }?.error) })
        }
        // Reads the items back from stateFlow after updateState to build the rows.
        val fields = stateFlow.value.formItems.filterIsInstance<ApplicantDataField>()
        // All rows sit in one section 0 with no title. The values map and the error texts travel
        // in the FormState.
        formState.value = FormState(0, listOf(FormSection(0, null, null, formFields(fields, errors.orEmpty()))), values, FormExtras(errorMessages))
    }

    /**
     * The form's rows: each field with its error's text (the server's own, else the form's), a
     * remove action after each further tax number and an add action after them.
     */
    private fun formFields(fields: List<ApplicantDataField>, errors: List<FieldError>): List<BaseFieldModel> {
        // Without loaded strings, the add and remove labels come from an empty DynamicStrings.
        val strings = getData()?.strings ?: DynamicStrings()
        val rows = ArrayList<BaseFieldModel>()
        var addAt: Int? = null
        for (field in fields) {
            // The server's error message wins. Otherwise the field's own error becomes text
            // through errorMessages.
            val error = errors.firstOrNull { it.field.type.key == field.key }?.message ?: field.error?.let { getErrorMessage(it, errorMessages) }
            // The row id is the item key, which onOptionChanged uses as the key for the stored
            // value.
            val descriptor = field.descriptor.copy(id = field.key)
            // Only select and date get their own models; every other type, tin included, becomes a
            // ReadOnlyFieldModel.
            rows += when (field.descriptor.type) {
                "select" -> SelectionFieldModel(descriptor, SECTION, error = error)
                "date" -> CalendarFieldModel(descriptor, SECTION, error = error)
                else -> ReadOnlyFieldModel(descriptor, SECTION, error = error)
            }
            (field.type as? TaxFieldType)?.let { rows += TaxInfoItemState.createRemoveAction(it.index, field.key, strings) }
            // Example: rows name, TIN, tin.1 and its remove action give addAt 2 and then 4, so the
            // add action goes after the whole tax group.
            if (field.type == TinFieldType || field.type is TaxFieldType) addAt = rows.size
        }
        // Without any TIN or tax field there is no add action.
        addAt?.let { rows.add(it, TaxInfoItemState.createAddAction(strings, TinFieldType.key)) }
        return rows
    }

    override fun getFormState(): StateFlow<FormState> = formState

    /**
     * A key counts as valid when no item with it carries an error, so unknown keys count as valid.
     */
    override fun isValid(key: String) = stateFlow.value.formItems.none { it.key == key && it.error != null }

    /**
     * Each call returns a new source over this model.
     */
    override fun getDataSource(): FormDataSource = ApplicantFormDataSource(this)

    override fun onOptionChanged(model: BaseFieldModel, value: String?) {
        // A row without an id stores nothing.
        model.descriptor.id?.let { values = values + (it to value) }
    }

    override fun onFieldClicked(field: BaseFieldModel) = Unit

    /**
     * Only option changes update values; these callbacks leave them as they are.
     */
    override fun onValueChanged(field: BaseFieldModel, value: String?) = Unit

    override fun onValuesChanged(field: BaseFieldModel, values: List<String>) = Unit

    /** The form's actions add or remove a further tax number. */
    override fun onEvent(event: FieldEventModel) = intent(ApplicantDataAction(FormAction(event.id, event.value), values))

    override fun onFormUpdated() = Unit

    /** Runs [action] (the submit) with the progress shown; a failure goes to the error screen as a submit error. */
    suspend fun runAction(action: suspend () -> Unit) {
        showProgress(true)
        try {
            action()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throwError(e, errorType = ErrorPayloadSubmit.INSTANCE)
        } finally {
            // Progress is hidden on every exit, cancellation included.
            showProgress(false)
        }
    }

    /**
     * Saves the values of [items] with PATCH applicantData; further tax numbers the server holds in
     * [saved] that were removed are sent empty. The step finishes once the server took them.
     */
    suspend fun submitApplicantData(saved: Map<String, String?>, items: List<FormItem>) {
        // These are the keys of the items on screen. A saved tax key missing from them means the
        // applicant removed that tax number.
        val keys = items.map { it.key }
        val removed = saved.keys.filter { it.startsWith(TinOrderHelper.TAX_PREFIX) && it !in keys }
        // Blank or missing values are sent as null. Example: saved tin.1 and tin.2 with only tin.1
        // on screen sends tin.2 as null.
        val fields = keys.associateWith { values[it]?.takeIf(String::isNotBlank) } + removed.associateWith { null }
        val response = api.updateApplicantDataFields(ApplicantDataForm(fields))
        // Any ok other than 1 is raised as a submit error, and finish is not reached.
        if (response.ok != 1) return throwError(IllegalStateException("The applicant data was not saved"), errorType = ErrorPayloadSubmit.INSTANCE)
        finish()
    }

    private companion object {
        /** The section the form's values are kept under. */
        const val SECTION = "appdata"
    }
}
