package com.ixrevan.sns.internal.features.presentation.questionnaire

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi2
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** What the questionnaire screen shows: the [page]'s [section] and the errors of its last check. */
internal data class QuestionnaireState(
    val step: Step = Step.INIT,
    val page: Int = 0,
    val section: QuestionnaireResponse.Section? = null,
    val errors: Map<String, FieldError> = emptyMap(),
)

/** The applicant leaves the page with the answers [values]. */
internal class ChangePage(val values: Map<String, String?>) : ScreenContent

/**
 * The questionnaire [questionnaireDefId]: one page a section. [Step.INIT] loads it, [Step.PAGE]
 * shows a page, [Step.CHANGE_PAGE] leaves a page whose answers pass for the next one; after the
 * last page the answers go to the server and the screen finishes.
 */
internal class SNSQuestionnaireViewModel(
    private val questionnaireDefId: String?,
    private val api: ApplicantApi2,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<QuestionnaireState>(commonRepository, dynamicRepository) {

    private var questionnaire: QuestionnaireResponse? = null
    private val answers = LinkedHashMap<String, Map<String, String>>()

    override fun getDefaultState() = QuestionnaireState()

    override fun getDocumentType() = "QUESTIONNAIRE"

    override suspend fun onPrepare() {
        val id = questionnaireDefId ?: return throwError(IllegalStateException("The step names no questionnaire"))
        questionnaire = api.getQuestionnaire(id)
        showPage(0)
    }

    /** The answers given so far on the section [sectionId]. */
    fun answers(sectionId: String): Map<String, String> = answers[sectionId].orEmpty()

    override fun intent(action: ScreenContent) {
        if (action is ChangePage) changePage(action.values)
    }

    private fun showPage(index: Int) {
        val section = questionnaire?.sections?.getOrNull(index) ?: return
        updateState { QuestionnaireState(Step.PAGE, index, section) }
    }

    private fun changePage(values: Map<String, String?>) {
        val questionnaire = questionnaire ?: return
        val state = stateFlow.value
        val section = state.section ?: return
        val errors = section.items.mapNotNull { field -> FieldValidator.validate(field, values[field.id])?.let { field.id!! to it } }.toMap()
        if (errors.isNotEmpty()) return updateState { it.copy(errors = errors) }
        updateState { it.copy(step = Step.CHANGE_PAGE, errors = emptyMap()) }
        answers[section.id] = values.filterValues { it != null }.mapValues { it.value!! }
        if (state.page + 1 < questionnaire.sections.size) return showPage(state.page + 1)
        viewModelScope.launch {
            showProgress(true)
            try {
                api.submitQuestionnaires(QuestionnaireRequest(questionnaire.id, answers))
                finish()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throwError(e)
            } finally {
                showProgress(false)
            }
        }
    }
}
