/*
 * Drives the reusable ID step as a small state machine. onAction takes the screen's actions, edits
 * or replaces the shown state, and runs server calls through load, which shows progress and posts
 * the resulting state. The email and code typed are kept in fields so every rebuilt state shows
 * them. The documents field pairs each shown row with its server document, so sharing reads the
 * rows' check boxes. Web pages are entered with a cookie for the base URL, and links from them
 * come back as OpenUrl actions fired as events.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.sumsubid.SumsubIdDocument
import com.ixrevan.sns.internal.features.data.repository.sumsubid.SumsubIdRepositoryImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** A link to open in the device's browser. */
internal class OpenUrlEvent(val url: String) : BaseEvent

/**
 * The reusable ID step's model: the applicant's email, the code sent to it (which signs the ID
 * in), the ID's terms, then the ID's documents, those checked shared with this verification. An ID
 * without documents opens its own pages, signed in, to add them.
 */
internal class SumsubIdViewModel(
    private val repository: SumsubIdRepositoryImpl,
    private val baseUrl: String,
    private val text: (Int) -> String,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<SumsubIdState>(commonRepository, dynamicRepository) {

    /** What the screen's controls ask for. */
    sealed interface Action {
        data class EmailChanged(val value: String) : Action
        data class CodeChanged(val value: String) : Action
        data class CheckChanged(val checked: Boolean) : Action
        data class OpenUrl(val url: String) : Action
        object SendEmail : Action
        object ChangeEmail : Action
        object ConfirmCode : Action
        object ResendCode : Action
        object About : Action
        object Accept : Action
        object Share : Action
        object Finish : Action
    }

    private var email = ""
    private var code = ""
    /**
     * Set whenever the documents list is built; Share sends only the ids whose rows are still
     * checked.
     */
    private var documents: List<Pair<ESignDocumentsAvailable, SumsubIdDocument>> = emptyList()

    /**
     * The first screen is the email entry; with the email empty, its button is disabled.
     */
    override fun getDefaultState(): SumsubIdState = emailState(null)

    fun onAction(action: Any?) {
        when (action) {
            is Action.EmailChanged -> if (action.value != email) {
                email = action.value
                updateState { emailState(null) }
            }
            is Action.CodeChanged -> if (action.value != code) {
                code = action.value
                updateState { codeState(null) }
            }
            is Action.CheckChanged -> updateState { (it as? AgreementsState)?.let { agreements -> agreementsState(agreements, action.checked) } ?: it }
            is Action.OpenUrl -> fireEvent(OpenUrlEvent(action.url))
            // The trimmed email is sent and any earlier code is cleared, so a resend also starts
            // with an empty code field. A failure shows the email screen with the failure's text.
            Action.SendEmail, Action.ResendCode -> load({ emailState(it) }) {
                repository.requestAuthCode(email.trim())
                code = ""
                codeState(null)
            }
            Action.ChangeEmail -> updateState { emailState(null) }
            // When the session reports the terms as already accepted, the step goes straight to
            // the documents; a failure keeps the code screen with its error.
            Action.ConfirmCode -> load({ codeState(it) }) {
                val session = repository.confirmAuthCode(email.trim(), code.trim())
                if (session.agreementsAccepted) documentsState() else loadAgreementsState()
            }
            // The about page needs no sign-in: its cookie is empty.
            Action.About -> updateState { WebState(baseUrl + "sumsubId/web/about", baseUrl, "", { Action.OpenUrl(it) }) }
            // No onError is given here, so a failure goes to throwError instead of staying on the
            // terms.
            Action.Accept -> load(null) {
                repository.acceptAgreements()
                documentsState()
            }
            Action.Share -> load(null) {
                // With three documents and the second unchecked, only the first and third ids are
                // sent.
                repository.shareDocuments(documents.filter { it.first.checked }.map { it.second.id })
                SuccessState(text(R.string.sns_sumsubid_shared_title), text(R.string.sns_sumsubid_shared_subtitle), text(R.string.sns_action_continue), SumsubIdEvent(Control.ContinueButton, Action.Finish))
            }
            Action.Finish -> finish()
        }
    }

    /** Runs [block] with the progress shown; its state is shown, or [onError]'s with the failure's text (the step's error without one). */
    private fun load(onError: ((String) -> SumsubIdState)?, block: suspend () -> SumsubIdState) {
        // Runs in viewModelScope, so clearing the model cancels a pending call. A cancellation is
        // rethrown rather than shown as an error, and the progress is hidden in every case.
        viewModelScope.launch {
            showProgress(true)
            try {
                val next = block()
                updateState { next }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // An exception without a message shows its class's simple name, such as
                // IOException.
                if (onError != null) updateState { onError(e.message ?: e.javaClass.simpleName) } else throwError(e)
            } finally {
                showProgress(false)
            }
        }
    }

    private fun emailState(error: String?) = EmailState(
        text(R.string.sns_sumsubid_email_title), text(R.string.sns_sumsubid_email_subtitle), text(R.string.sns_sumsubid_email_hint), email, error,
        text(R.string.sns_action_continue), email.isNotBlank(), text(R.string.sns_sumsubid_about),
        SumsubIdEvent(Control.ContinueButton, Action.SendEmail), SumsubIdEvent(Control.InfoButton, Action.About), SumsubIdEvent(null, Action.About),
    ) { Action.EmailChanged(it) }

    /**
     * The subtitle shows the email the code went to; the confirm button stays off until a
     * non-blank code is typed.
     */
    private fun codeState(error: String?) = CodeState(
        text(R.string.sns_sumsubid_code_title), email, text(R.string.sns_sumsubid_code_hint), code, error,
        text(R.string.sns_sumsubid_code_confirm), code.isNotBlank(), text(R.string.sns_sumsubid_code_resend),
        SumsubIdEvent(Control.ConfirmButton, Action.ConfirmCode), SumsubIdEvent(Control.RetryButton, Action.ResendCode), SumsubIdEvent(null, Action.ChangeEmail),
    ) { Action.CodeChanged(it) }

    /**
     * The terms' text ends in an HTML link to the agreement, with its title as the link text; the
     * box starts unchecked.
     */
    private suspend fun loadAgreementsState(): AgreementsState {
        val agreement = repository.getAgreement()
        return AgreementsState(
            text(R.string.sns_sumsubid_agreements_title), email, "${agreement.text} <a href=\"${agreement.url}\">${agreement.title}</a>",
            text(R.string.sns_sumsubid_agreements_footer), false,
            text(R.string.sns_sumsubid_feature_instantly), text(R.string.sns_sumsubid_feature_optionally), text(R.string.sns_sumsubid_feature_securely),
            text(R.string.sns_sumsubid_agree), text(R.string.sns_sumsubid_decline),
            SumsubIdEvent(Control.ContinueButton, Action.Accept), SumsubIdEvent(Control.CancelButton, Action.ChangeEmail),
            { Action.OpenUrl(it) }, { Action.CheckChanged(it) },
        )
    }

    /**
     * A copy of the shown terms with only the check state changed, so the texts and actions stay
     * as loaded.
     */
    private fun agreementsState(shown: AgreementsState, checked: Boolean): AgreementsState = AgreementsState(
        shown.title, shown.subtitle, shown.docTitle, shown.docSubtitle, checked, shown.firstFeature, shown.secondFeature, shown.thirdFeature,
        shown.primaryButtonText, shown.secondaryButtonText, shown.primaryAction, shown.secondaryAction, shown.onLinkClick, shown.onCheckedChange,
    )

    /** The ID's documents, all checked; an ID without any opens its pages to add them. */
    private suspend fun documentsState(): SumsubIdState {
        val held = repository.getDocuments()
        if (held.isEmpty()) {
            // With no documents, an OAuth code is fetched and set as the sumsubid_oauth cookie so
            // that the web page opens signed in.
            val code = repository.oauthCodeFetcher.fetchOAuthCode()
            return WebState(baseUrl + "sumsubId/web/documents", baseUrl, "sumsubid_oauth=$code", { Action.OpenUrl(it) })
        }
        // Each row shows the document's type over its country and starts checked.
        documents = held.map { ESignDocumentsAvailable(it.idDocType, it.country, true) to it }
        // The list reads: a title row with the email, a section heading with the lock icon, then
        // one row per document.
        val items = listOf<SNSSumsubIdDocumentItem>(
            ESignTitleItem(text(R.string.sns_sumsubid_documents_title), email),
            ESignSectionItem(SNSIconHandler.SNSCommonIcons.LOCK.imageName, text(R.string.sns_sumsubid_documents_section)),
        ) + documents.map { it.first }
        return DocumentsState(text(R.string.sns_sumsubid_documents_caption), items, text(R.string.sns_sumsubid_share), SumsubIdEvent(Control.ContinueButton, Action.Share))
    }
}
