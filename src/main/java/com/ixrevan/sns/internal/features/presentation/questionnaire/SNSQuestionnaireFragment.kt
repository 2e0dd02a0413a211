package com.ixrevan.sns.internal.features.presentation.questionnaire

import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.FormView
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse

/**
 * The questionnaire step: one page a section. [Step.INIT] loads the questionnaire, [Step.PAGE]
 * shows a page, [Step.CHANGE_PAGE] leaves a page whose answers pass for the next one; after the
 * last page the answers go to the server and the flow goes on.
 */
internal class SNSQuestionnaireFragment(private val host: StepHost, private val questionnaireDefId: String?) {

    var step = Step.INIT
        private set
    var page = 0
        private set

    private var questionnaire: QuestionnaireResponse? = null
    private var form: FormView? = null
    private val answers = LinkedHashMap<String, Map<String, String>>()

    fun show() {
        step = Step.INIT
        host.clear()
        host.primary.setText(R.string.sns_action_continue)
        host.primary.setOnClickListener { changePage() }
        val id = questionnaireDefId ?: return host.message.setText(R.string.sns_questionnaire_missing)
        host.call {
            questionnaire = host.api.getQuestionnaire(id)
            showPage(0)
        }
    }

    private fun showPage(index: Int) {
        val section = questionnaire?.sections?.getOrNull(index) ?: return
        host.clear()
        page = index
        host.message.text = section.title.orEmpty()
        form = FormView(host, section.items, answers[section.id].orEmpty())
        step = Step.PAGE
    }

    private fun changePage() {
        val questionnaire = questionnaire ?: return
        val form = form ?: return
        val section = questionnaire.sections[page]
        val values = form.values()
        val errors = form.fields.mapNotNull { field -> FieldValidator.validate(field, values[field.id])?.let { field.id!! to it } }.toMap()
        if (!form.showErrors(errors)) return
        step = Step.CHANGE_PAGE
        answers[section.id] = values.filterValues { it != null }.mapValues { it.value!! }
        if (page + 1 < questionnaire.sections.size) {
            showPage(page + 1)
        } else {
            host.call {
                host.api.submitQuestionnaires(QuestionnaireRequest(questionnaire.id, answers))
                host.onDone()
            }
        }
    }
}
