/*
 * Runs an NFC chip-reading screen as a step machine whose current Step is kept in
 * SavedStateHandle. intent() and onFinishCalled() change the step. buildViewStateFlow watches the
 * step and turns each one into a State filled with localized strings, and while reading it follows
 * the progress value instead. startReading counts the attempt, sends analytics and runs
 * reader.read in viewModelScope, which ends in COMPLETE, ERROR or a return to LISTENING.
 * submitDocument sends the document through previewRepository and then either finishes or raises
 * an error.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.nfc.tech.IsoDep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.analytics.PrimaryAction
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.model.common.ErrorResult
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs
import com.ixrevan.sns.internal.features.data.model.common.KinegramPassport
import com.ixrevan.sns.internal.features.data.model.common.BasicPassport
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MRTDReader
import com.ixrevan.sns.internal.features.domain.preview.PreviewRepository
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState
import com.ixrevan.sns.internal.core.analytics.Analytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class SNSMRTDReadViewModel(
    savedStateHandle: SavedStateHandle,
    private val document: DocumentArgs,
    private val reader: MRTDReader,
    private val previewRepository: PreviewRepository,
    repository: CommonRepository,
    dynamicRepository: DynamicRepository
) : BaseViewModel(repository, dynamicRepository) {

    private val idDocType by PersistentState(savedStateHandle, "STATE_IDDOCTYPE", document.idDocType, false)
    private val idDocSetType by PersistentState(savedStateHandle, "STATE_IDDOCSETTYPE", document.docType, false)
    /**
     * With no skip limit this becomes Int.MAX_VALUE, so attempt >= attemptsToSkip is in practice
     * never true and the ERROR state keeps the skip button hidden.
     */
    private val attemptsToSkip by PersistentState(savedStateHandle, "STATE_ATTEMPTS_TO_SKIP", if (document.hasSkipLimit()) document.attemptsToSkip() else Int.MAX_VALUE, false)
    private val attemptsToFallback by PersistentState(savedStateHandle, "STATE_ATTEMPTS_TO_FALLBACK", document.attemptsToFallback(), false)
    private var attempt by PersistentState(savedStateHandle, "STATE_ATTEMPT", document.attempt(), false)
    private var hasFailedAttempts by PersistentState(savedStateHandle, "STATE_HAS_FAILED_ATTEMPTS", false, false)
    /**
     * Uses the same STATE_PROGRESS key as progressFlow; reader callbacks write this value while
     * the READING state reads progressFlow.
     */
    private var readProgress by PersistentState(savedStateHandle, "STATE_PROGRESS", 0, false)
    private val progressFlow = savedStateHandle.getStateFlow<Int>("STATE_PROGRESS", 0)
    /**
     * Uses the same STATE_STEP key as stepFlow, which buildViewStateFlow observes; every
     * assignment here is how a screen transition is requested.
     */
    private var step by PersistentState(savedStateHandle, "STATE_STEP", Step.INIT, false)
    private val stepFlow = savedStateHandle.getStateFlow<Step>("STATE_STEP", Step.INIT)
    private var isLastErrorAccessRejected by PersistentState(savedStateHandle, "STATE_IS_LAST_ERROR_ACCESS_REJECTED", false, false)

    /**
     * flatMapLatest cancels the previous inner flow on each step change, so the progress mapping
     * for READING stops as soon as the step leaves READING.
     */
    override fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<BaseViewState> = stepFlow.flatMapLatest<Step, State> {
        // Yields null when dataHolder carries no strings, which is why every text field in State
        // is nullable.
        val dynamicString: (String) -> String? = { key -> dataHolder.strings?.getString(key) }
        when (it) {
            Step.INIT -> flow {
                emit(State.Initial)
            }
            Step.CHECK_NFC -> flow {
                emit(State.CheckNfc)
            }
            Step.NFC_DISABLED -> flow {
                emit(
                    State.NfcDisabled(
                        title = dynamicString("sns_dialog_nfc_title"),
                        message = dynamicString("sns_dialog_nfc_message"),
                        action = dynamicString("sns_dialog_nfc_action_settings"),
                        dismiss = dynamicString("sns_alert_action_dismiss")
                    )
                )
            }
            Step.EXIT_CONFIRMATION -> flow {
                emit(
                    State.ShowConfirmationDialog(
                        message = dynamicString("sns_mrtdscan_alert_aboutToExit"),
                        positiveButton = dynamicString("sns_alert_action_confirm"),
                        negativeButton = dynamicString("sns_alert_action_cancel")
                    )
                )
            }
            // getLocalizedString is a suspend call, which is allowed here because it runs inside
            // the flow builder.
            Step.LISTENING -> flow {
                emit(
                    State.Listening(
                        title = getLocalizedString("sns_mrtdscan_title::%s", "sns_mrtdscan_title"),
                        subtitle = getLocalizedString("sns_mrtdscan_subtitle::%s", "sns_mrtdscan_subtitle"),
                        hint = getLocalizedString("sns_mrtdscan_hint_prepare::%s", "sns_mrtdscan_hint_prepare"),
                        primaryButton = null,
                        secondaryButton = dynamicString("sns_mrtdscan_action_skip")
                    )
                )
            }
            Step.READING -> {
                // Emits a fresh Reading state for every progress value, e.g. a reporter value of
                // 40 gives Reading(progress = 40).
                progressFlow.map {
                    State.Reading(
                        title = dynamicString("sns_mrtdscan_hint_scanning"),
                        subtitle = null,
                        hint = dynamicString("sns_mrtdscan_reader_prompt"),
                        primaryButton = null,
                        secondaryButton = dynamicString("sns_alert_action_cancel"),
                        progress = it
                    )
                }
            }
            Step.COMPLETE -> flow {
                emit(
                    State.Complete(
                        message = dynamicString("sns_general_dataSubmited")
                    )
                )
            }
            // Example: with attemptsToSkip = 2, the skip button is shown after the second failed
            // read (attempt 2) but not after the first. A fallback document is offered only when
            // fallbackDocument() is non-null and attempt has reached attemptsToFallback. It is
            // built from copyForFallback(null) plus the current attempt.
            Step.ERROR -> flow {
                emit(
                    State.Error(
                        message = dynamicString("sns_mrtdscan_reader_error"),
                        primaryButton = dynamicString("sns_mrtdscan_action_retry"),
                        secondaryButton = dynamicString("sns_mrtdscan_action_skip"),
                        showSkipButton = attempt >= attemptsToSkip,
                        fallbackDocument = document.fallbackDocument().takeIf { attempt >= attemptsToFallback }?.fallback(
                            document.copyForFallback(null),
                            attempt
                        )
                    )
                )
            }
        }
    }

    /**
     * Maps each screen intent to a step change or an action. UserSkipped and ExitConfirmed both
     * end in submitDocument, and unknown intents go to the base class.
     */
    override fun intent(intent: ScreenContent) {
        mrtdLog("SumSubMRTD", "intent, $intent")
        when (intent) {
            is Intent.StartReading -> startReading(intent)
            is Intent.StartListening -> step = Step.LISTENING
            is Intent.UserSkipped -> submitDocument()
            is Intent.CheckNfc -> step = Step.CHECK_NFC
            is Intent.NfcDisabled -> step = Step.NFC_DISABLED
            is Intent.ExitConfirmed -> submitDocument()
            else -> super.intent(intent)
        }
    }

    private fun startReading(intent: Intent.StartReading) {
        val isoDep = intent.isoDep

        // The when has no else branch, so it compiles only because these two types cover every
        // DocumentArgs subtype.
        val readerName = when (document) {
            is BasicPassport -> "basic"
            is KinegramPassport -> "kinegram"
        }
        val sessionId = (document as? KinegramPassport)?.sessionId
        mrtdLog("SumSubMRTD", "startReading: attempt=${attempt}, reader=${readerName}, sessionId=$sessionId")
        val readerParam = "reader" to readerName
        // Null for basic passports, where no session id exists.
        val sessionIdParam = sessionId?.let { "sessionId" to it }
        // The counter goes up before the start event, so if document.attempt() starts at 0, the
        // first scan reports attempt=1.
        attempt++
        Analytics.get().primary(PrimaryAction.NfcScan).start().withParams("attempt" to attempt, readerParam, sessionIdParam).send()

        // Reset before switching to READING so the new Reading state does not start from the
        // previous read's progress.
        readProgress = 0
        step = Step.READING
        viewModelScope.launch {
            // The reporter lambda writes readProgress, which feeds progressFlow and therefore the
            // Reading state's progress.
            when (val result = reader.read(isoDep = isoDep, reporter = { readProgress = it })) {
                MRTDReader.Success -> {
                    Analytics.get().primary(PrimaryAction.NfcScan).end().withParams("numberOfAttempts" to attempt, readerParam, sessionIdParam).send()
                    step = Step.COMPLETE
                }
                is MRTDReader.Failure -> {
                    Analytics.get().primary(PrimaryAction.NfcScan).fail().withParams("attempt" to attempt, "error" to result.message, readerParam, sessionIdParam).send()
                    hasFailedAttempts = true
                    // Remembered so that submitDocument chooses the submit call without the
                    // hasFailedAttempts argument.
                    isLastErrorAccessRejected = result is MRTDReader.AccessRejected
                    // An SNSException from the reader goes to throwError with idDocSetType and the
                    // screen returns to LISTENING. Every other failure shows the ERROR state with
                    // retry and skip options.
                    step = if (result is MRTDReader.Exception && result.error is SNSException) {
                        throwError(result.error, idDocSetType)
                        Step.LISTENING
                    } else {
                        Step.ERROR
                    }
                }
            }
        }
    }

    /**
     * A back press before COMPLETE is intercepted by returning false. Without a skip limit it asks
     * for exit confirmation; with one it submits right away. Other reasons, or a completed read,
     * defer to the base class.
     */
    override fun onFinishCalled(reason: FinishReason): Boolean {
        return if (step != Step.COMPLETE && reason == FinishReason.ScreenBack) {
            if (!document.hasSkipLimit()) {
                step = Step.EXIT_CONFIRMATION
            } else {
                submitDocument()
            }
            false
        } else {
            super.onFinishCalled(reason)
        }
    }

    /**
     * Tries a key specific to the document type first. For example, type PASSPORT gives
     * sns_mrtdscan_title::PASSPORT, and the generic key is used when that lookup returns null.
     */
    private suspend fun getLocalizedString(pattern: String, key: String): CharSequence? {
        val type = idDocType
        return getString(String.format(pattern, type)) ?: getString(key)
    }

    /**
     * Submits with or without the failure flag depending on whether the last error was an access
     * rejection, then finishes or raises the error.
     */
    private fun submitDocument() {
        viewModelScope.launch {
            val result = if (isLastErrorAccessRejected) {
                previewRepository.submit(document.country, document.docType, idDocType)
            } else {
                previewRepository.submit(document.country, document.docType, idDocType, hasFailedAttempts)
            }
            // Submission errors are ignored when the document allows skipping.
            result.exceptionOrNull()?.takeIf {
                // finish() runs on success and also when an error is dropped because a skip limit
                // exists.
                !document.hasSkipLimit()
            }?.let {
                // Reports with idDocType, whereas the reader-failure path in startReading passes
                // idDocSetType.
                throwError(ErrorResult(it), idDocType)
            } ?: finish()
        }
    }

    /**
     * Each constant matches exactly one branch in buildViewStateFlow, so adding a constant
     * requires a new branch there.
     */
    enum class Step {
        INIT,
        CHECK_NFC,
        NFC_DISABLED,
        EXIT_CONFIRMATION,
        LISTENING,
        READING,
        COMPLETE,
        ERROR
    }

    sealed interface Intent : ScreenContent {
        /**
         * Carries the IsoDep tag handle that startReading passes straight to reader.read.
         */
        data class StartReading(val isoDep: IsoDep) : Intent
        data object StartListening : Intent
        data object UserSkipped : Intent
        data object CheckNfc : Intent
        data object NfcDisabled : Intent
        data object ExitConfirmed : Intent
    }

    sealed class State : BaseViewState() {

        data class Complete(
            val message: CharSequence?
        ) : State()

        data class Reading(
            val title: CharSequence?,
            val subtitle: CharSequence?,
            val hint: CharSequence?,
            val primaryButton: CharSequence?,
            val secondaryButton: CharSequence?,
            val progress: Int
        ) : State()

        data class Listening(
            val title: CharSequence?,
            val subtitle: CharSequence?,
            val hint: CharSequence?,
            val primaryButton: CharSequence?,
            val secondaryButton: CharSequence?
        ) : State()

        data class ShowConfirmationDialog(
            val message: CharSequence?,
            val positiveButton: CharSequence?,
            val negativeButton: CharSequence?
        ) : State()

        /**
         * showSkipButton and fallbackDocument are computed from attempt when the ERROR step is
         * rendered, not when it is set.
         */
        data class Error(
            val message: CharSequence?,
            val primaryButton: CharSequence?,
            val secondaryButton: CharSequence?,
            val showSkipButton: Boolean,
            val fallbackDocument: DocumentArgs?
        ) : State()

        data class NfcDisabled(
            val title: CharSequence?,
            val message: CharSequence?,
            val action: CharSequence?,
            val dismiss: CharSequence?
        ) : State()

        /**
         * Emitted for CHECK_NFC; it carries no text.
         */
        data object CheckNfc : State()
        data object Initial : State()
    }

    companion object
}
