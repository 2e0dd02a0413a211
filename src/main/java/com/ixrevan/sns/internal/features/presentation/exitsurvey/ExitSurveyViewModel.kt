/*
 * Shows a one-section checkbox form of exit survey reasons, tracks which ones are checked, and
 * then either submits them or finishes as cancelled. buildViewStateFlow fills formState and the
 * initial buttonsState from the localized strings. It returns buttonsState itself as the view
 * flow, so later updates from onOptionChanged reach the screen. The checked ids live in
 * selectedOptions, which onOptionChanged edits and which decides whether the continue button is
 * enabled. The yes action calls submit, which sends the ids and then finishes; the no action
 * finishes with FinishReason.Cancelled.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.PresenterOptions
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormExtras
import com.ixrevan.sns.internal.core.presentation.form.FormListener
import com.ixrevan.sns.internal.core.presentation.form.FormSection
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.BoolFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.ReviewOptionsUseCase
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ExitSurveyViewModel(
    handle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val exitSurveyRepository: ReviewOptionsUseCase,
) : BaseViewModel(commonRepository, dynamicRepository, PresenterOptions(3)), FormListener {

    /**
     * Checked option ids, held through PersistentState under KEY_OPTIONS; the LinkedHashSet
     * default keeps them in the order they were checked, which is the order that is logged and
     * submitted.
     */
    val selectedOptions: MutableSet<String> by PersistentState(handle, KEY_OPTIONS, LinkedHashSet<String>(), false)
    private val formHandler = SurveyFormValueProvider(this)
    private var submitJob: Job? = null

    /**
     * Starts empty; buildViewStateFlow replaces it with the survey section.
     */
    private val formState = MutableStateFlow(FormState(0, emptyList(), null, FormExtras()))

    /**
     * Starts as ExitSurveyDefaults; onOptionChanged only updates it once it holds an
     * ExitSurveyShowingState.
     */
    val buttonsState = MutableStateFlow<ExitSurveyBaseViewModel>(ExitSurveyDefaults.INSTANCE)

    override fun getFormState(): StateFlow<FormState> = formState

    /**
     * Every key counts as invalid.
     */
    override fun isValid(key: String) = false

    /**
     * Values arrive as boolean strings; anything that does not parse as true (an unchecked box gives
     * null) counts as unchecked and removes the option. Fields without an id are ignored.
     */
    override fun onOptionChanged(model: BaseFieldModel, value: String?) {
        val option: String = model.descriptor.id ?: return
        if (value.toBoolean()) {
            selectedOptions.add(option)
        } else {
            selectedOptions.remove(option)
        }

        // Before the showing state exists, the selection is still recorded but the button is left
        // alone; buildViewStateFlow later derives buttonEnabled from the same set.
        val current = buttonsState.value as? ExitSurveyShowingState ?: return
        val newState = current.copy(buttonEnabled = selectedOptions.isNotEmpty())

        AppLogger.v("ExitSurvey", "Updated selected options: " + selectedOptions.joinToString())

        buttonsState.update { newState }
    }

    override fun buildViewStateFlow(state: ScreenDataHolder): Flow<ExitSurveyBaseViewModel> {
        // A null option list is treated like an empty one: the error is reported through
        // throwError and an empty flow is returned, so no state is emitted.
        val options: List<String> = exitSurveyRepository.options ?: emptyList()
        if (options.isEmpty()) {
            val error = IllegalArgumentException("Exit Survey is enabled but doesn't have any options.")
            AppLogger.e(LogTagFactory.tagOf(this), error.message ?: "", error)
            throwError(error, "TYPE_UNKNOWN")
            return emptyFlow()
        }

        AppLogger.v("ExitSurvey", "Loaded options: " + options.joinToString())

        formState.update {
            FormState(
                0,
                listOf(
                    FormSection(
                        0,
                        state.strings?.getString(KEY_TITLE),
                        null,
                        options.mapNotNull {
                            // Options with no localized title are dropped; for options a and b
                            // where only sns_exit_survey_option_a resolves, the section holds a
                            // single checkbox with id a and that string as its title.
                            val optionTitle = state.strings?.getString("sns_exit_survey_option_$it")
                            if (optionTitle != null) {
                                it to optionTitle
                            } else {
                                null
                            }
                        }.map {
                            BoolFieldModel(
                                FieldDescriptor(id = it.first, title = it.second),
                                "reasons",
                                null,
                                null,
                            )
                        },
                    ),
                ),
                null,
                FormExtras(),
            )
        }

        // buttonEnabled reflects any selection already in selectedOptions, so checks made before
        // this point enable continue here.
        buttonsState.update {
            AppLogger.v("ExitSurvey", "Initial state, selected options: " + selectedOptions.joinToString())

            ExitSurveyShowingState(
                continueText = state.strings?.getString(KEY_CONTINUE),
                skipText = state.strings?.getString(KEY_SKIP),
                buttonEnabled = selectedOptions.isNotEmpty(),
            )
        }

        // Returning the mutable flow itself lets later copies from onOptionChanged reach the
        // screen.
        return buttonsState
    }

    override fun intent(action: ScreenContent) {
        // Only ExitSurveyAction values are accepted here; the cast fails for any other
        // ScreenContent.
        when (action as ExitSurveyAction) {
            ExitSurveyActionYes.INSTANCE -> submit()
            ExitSurveyActionNo.INSTANCE -> {
                AppLogger.v("ExitSurvey", "Clicked skip…")

                finish(FinishReason.Cancelled)
            }
        }
    }

    override fun onFieldClicked(field: BaseFieldModel) = Unit

    override fun onValueChanged(field: BaseFieldModel, value: String?) = Unit

    override fun onValuesChanged(field: BaseFieldModel, values: List<String>) = Unit

    override fun onEvent(event: FieldEventModel) = Unit

    override fun onFormUpdated() = Unit

    override fun getDataSource(): FormDataSource = formHandler

    fun submit() {
        AppLogger.v("ExitSurvey", "Clicked continue, selected options: " + selectedOptions.joinToString())

        // Cancelling the earlier job keeps repeated continue taps from running two submits at
        // once; only the latest request goes on to finish.
        submitJob?.cancel()
        submitJob = viewModelScope.launch {
            exitSurveyRepository.submit(selectedOptions.toList())
            // Runs only after submit returns; if submit throws, the finish step is skipped.
            ExitSurveyFinishCoroutine(this@ExitSurveyViewModel).finish()
        }
    }

    private companion object {
        const val KEY_OPTIONS = "KEY_OPTIONS"

        const val KEY_TITLE = "sns_exit_survey_title"
        const val KEY_CONTINUE = "sns_exit_survey_action_continue"
        const val KEY_SKIP = "sns_exit_survey_action_skip"
    }
}
