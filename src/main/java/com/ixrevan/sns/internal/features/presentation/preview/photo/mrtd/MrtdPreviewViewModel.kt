/*
 * Drives the MRTD chip-reading screen: it keeps document settings in saved state, runs the NFC
 * reader through an NfcReadController, and turns that controller's state flow into screen states
 * with localized text. View intents start listening, reset the reader or skip reading. A Retry
 * finish arriving while the controller's state is not an NfcTagState is intercepted to ask for
 * exit confirmation or to skip directly. Skipping reports a reason through the error reporter on
 * the IO dispatcher, then either finishes with an MrtdFinishReason or raises the report failure as
 * an error.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BasePresenter
import com.ixrevan.sns.core.presentation.base.PresenterOptions
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.core.presentation.base.ViewIntent
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.FinishReasons
import com.ixrevan.sns.internal.core.common.MrtdFinishReason
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadController
import com.ixrevan.sns.internal.core.presentation.nfc.NfcTagState
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs
import com.ixrevan.sns.internal.features.data.model.common.ErrorResult
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorReporter
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReader
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

internal class MrtdPreviewViewModel(
    savedState: SavedStateHandle,
    private val logger: DomainLogger,
    private val documentArgs: DocumentArgs,
    reader: MrtdReader,
    private val errorReporter: MrtdErrorReporter,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BasePresenter(commonRepository, dynamicRepository, PresenterOptions(3)) {

    val idDocType: String by PersistentState(savedState, "STATE_IDDOCTYPE", documentArgs.idDocType, false)

    val idDocSetType: String by PersistentState(savedState, "STATE_IDDOCSETTYPE", documentArgs.docSet.type.value, false)

    /**
     * With no skip limit the count becomes Int.MAX_VALUE, for example hasSkipLimit false gives
     * 2147483647; otherwise skipLimit is used.
     */
    val attemptsToSkip: Int by PersistentState(
        savedState,
        "STATE_ATTEMPTS_TO_SKIP",
        if (documentArgs.hasSkipLimit) documentArgs.skipLimit else Int.MAX_VALUE,
        false,
    )

    val attemptsToFallback: Int by PersistentState(savedState, "STATE_ATTEMPTS_TO_FALLBACK", documentArgs.fallbackLimit, false)

    /**
     * Errors from the controller are raised through throwError, tagged with idDocSetType.
     */
    val nfcController: NfcReadController = NfcReadController(viewModelScope, savedState, documentArgs, reader) { error ->
        throwError(error, idDocSetType)
    }

    /**
     * The first callback skips reading with skipped set to false; the second callback is empty.
     */
    val exitConfirmation: ExitConfirmationStateHolder = ExitConfirmationStateHolder(
        viewModelScope,
        savedState,
        { skipReading(false) },
        {},
    )

    val stateHolder: MrtdStateHolder = MrtdStateHolder(this)

    init {
        // Runs stateHolder.observe in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch { stateHolder.observe() }
    }

    override fun buildViewStateFlow(screenDataHolder: ScreenDataHolder): Flow<State> {
        val strings = screenDataHolder.strings
        // Without strings no text can be built, so an error is raised and an empty flow is
        // returned, which emits no view state.
        if (strings == null) {
            logger.logError("SNSMRTDReadViewModel", "buildViewStateFlow: no strings or config")
            throwError(IllegalStateException("Empty strings"), idDocSetType)
            return emptyFlow()
        }
        val getString = strings::text
        // Looks up a key formatted with the document type, falling back to the generic key.
        val formatString = { format: String, fallback: String ->
            getString(String.format(format, idDocType)) ?: getString(fallback)
        }
        // For example, with idDocType PASSPORT and a format "title_%s", formatString first looks
        // up title_PASSPORT and uses the fallback key only when that lookup returns null.
        return TextTransformFlow(nfcController.stateFlow, getString, formatString, this)
    }

    override fun intent(intent: ViewIntent) {
        logger.logDebug("SNSMRTDReadViewModel", "intent, $intent")
        // Screen-specific intents are handled here and return early; every other intent goes to
        // the base presenter.
        if (intent is MrtdScreenContent) {
            when (intent) {
                SkipReadingIntent -> skipReading(true)
                StartListeningIntent -> nfcController.startListening()
                ResetIntent -> nfcController.reset()
                else -> throw NoWhenBranchMatchedException()
            }
            return
        }
        super.intent(intent)
    }

    override fun onFinishCalled(finishReason: FinishReason): Boolean {
        // Any other finish reason, or a Retry while the state is an NfcTagState, goes to the base
        // handling.
        if (nfcController.stateFlow.value !is NfcTagState && finishReason == FinishReasons.Retry) {
            // Without a skip limit the user is asked to confirm leaving by setting dialogState;
            // with a limit, reading is skipped at once.
            if (!documentArgs.hasSkipLimit) {
                exitConfirmation.dialogState = true
                return false
            }
            skipReading(false)
            return false
        }
        return super.onFinishCalled(finishReason)
    }

    /**
     * Reports why the chip was not read and then finishes the step,
     * unless reporting failed and skipping is not limited.
     */
    private fun skipReading(skipped: Boolean) {
        // Progress is shown before the coroutine starts and hidden in finally, so it is cleared
        // even if reporting throws.
        showProgress(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Rejected access data takes precedence; otherwise a user cancel is reported as
                // UserCanceled and anything else as UserSkipped.
                val error = if (nfcController.isAccessDataRejected) {
                    AppLogger.d("SumSubNfc", "NFC access data rejected")
                    MRTDError.AccessDataRejected
                } else {
                    AppLogger.d("SumSubNfc", "NFC skipped by user")
                    if (nfcController.isCanceledByUser) MRTDError.UserCanceled else MRTDError.UserSkipped
                }
                // exceptionOrNull yields null on success; takeIf then drops any exception when
                // hasSkipLimit is true, so a failed report with a skip limit still reaches finish.
                val exception = errorReporter.reportError(
                    documentArgs.applicantId,
                    documentArgs.country,
                    idDocType,
                    error,
                ).exceptionOrNull()?.takeIf { !documentArgs.hasSkipLimit }
                if (exception != null) {
                    throwError(ErrorResult(exception), idDocType)
                } else {
                    // skipped is true only on the SkipReadingIntent path; the exit-confirmation
                    // and limited-retry paths pass false.
                    finish(MrtdFinishReason(skipped))
                }
            } finally {
                showProgress(false)
            }
        }
    }
}
