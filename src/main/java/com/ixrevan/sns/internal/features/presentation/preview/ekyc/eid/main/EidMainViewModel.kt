/*
 * Drives the German eID card flow for one eKYC confirmation through the library's Authentication,
 * PinChanger and Unblocker objects, which authada holds. show saves each MainState to
 * SavedStateHandle before emitting it, so a recreated screen resumes from there. User actions
 * arrive through onAction and the entry methods. The library's callbacks arrive through the on...
 * methods, which onMain moves into viewModelScope before they touch state. Failures write
 * hintText, report a reason to the server, and bring back the screen for another try. A successful
 * read finishes with RESULT_OK, and any action with no branch of its own finishes with
 * RESULT_CLOSED.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.ekyc.EidErrorReporter
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.EidAuthadaWrapper
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.EidLogger
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.SNSEidExceptionReason
import de.authada.library.api.Can
import de.authada.library.api.SecretWrong
import de.authada.library.api.authentication.Authentication
import de.authada.library.api.authentication.Pin
import de.authada.library.api.pinChanger.PinChanger
import de.authada.library.api.pinChanger.TPin
import de.authada.library.api.unblock.Puk
import de.authada.library.api.unblock.Unblocker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URL

/**
 * The German eID screen's model: the applicant picks the PIN they have (changing a transport PIN
 * first), reads the legal info, enters the PIN (with the CAN when the card asks) and holds the card
 * to the phone; the library reads it and sends it to the eID server of the session. A blocked PIN
 * is unblocked with the PUK. Each state is kept for the screen's restore.
 */
internal class EidMainViewModel(
    private val mobileToken: String?,
    private val url: String?,
    private val certificatePem: String?,
    val errorReporter: EidErrorReporter,
    private val savedState: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<MainState>(commonRepository, dynamicRepository) {

    /** Where the library's start answers. */
    val navigator = StartCallbackImpl(this)

    /**
     * Holds the current Authentication, PinChanger and Unblocker, so cancel actions and onCleared
     * can stop whichever one is running.
     */
    private val authada = EidAuthadaWrapper(null)

    /** The line under the screen: the scan's hint or what went wrong. */
    val hintText = MutableStateFlow<String?>(null)

    /** Whether the session with the eID server is open. */
    val scanState = MutableStateFlow<Boolean?>(null)

    /**
     * Restores the last shown state after the screen is recreated. Without one, the flow starts at
     * PIN selection.
     */
    override fun getDefaultState(): MainState = savedState.get<MainState>(KEY_STATE) ?: PinSelection.INSTANCE

    override fun getDocumentType(): String = "E_KYC"

    /**
     * Saved first, so even a state still waiting to be collected is the one restored.
     */
    private fun show(state: MainState) {
        savedState[KEY_STATE] = state
        updateState { state }
    }

    /** Opens the session with the eID server once the screen is up. */
    override suspend fun onPrepare() {
        // Opening the session early lets authenticate find it ready. A failure here is reported as
        // InvalidToken.
        session()
    }

    /** The session with the eID server, opened on first need; null when the check gave no valid one. */
    private fun session(): Authentication? {
        // Reuses the open session, so each authenticate call does not start a new one.
        authada.authentication?.let { return it }
        val start = MainStartCallback(this, mobileToken.orEmpty(), url.orEmpty())
        // A malformed or null url becomes null here instead of throwing.
        val target = runCatching { URL(url) }.getOrNull()
        // Any missing launch value aborts: the reason is reported and null returned. Every later
        // authenticate call then returns without reading the card.
        if (mobileToken == null || target == null || certificatePem == null) {
            report(SNSEidExceptionReason.InvalidToken)
            return null
        }
        return Authentication().also {
            authada.authentication = it
            // Starts the session asynchronously. The library answers through the start callback
            // built above.
            it.start(start.mobileToken, target, certificatePem, start)
        }
    }

    /** The applicant has their PIN: the legal info comes next. */
    fun proceed() = show(LegalInfo.INSTANCE)

    /** What the screen's buttons ask for. */
    fun onAction(action: EidMainAction) {
        EidLogger.log("action $action in ${stateFlow.value}")
        // Worked example: RequestPinAction with LAST_ATTEMPT sends EnterPinEvent(true), so the CAN
        // field appears. null or any other count sends false. Actions with no branch here finish
        // the screen with RESULT_CLOSED.
        when (action) {
            is RequestPinAction -> fireEvent(EnterPinEvent(action.triesLeft == SecretWrong.LAST_ATTEMPT))
            is RequestPukAction -> fireEvent(EnterPukEvent.INSTANCE)
            is ChangePin -> show(PinChanging.INSTANCE)
            is ConfirmPinIsSixDigit -> show(LegalInfo.INSTANCE)
            is StartOverAction -> show(PinSelection.INSTANCE)
            is CancelReading -> {
                authada.stopAuthentication()
                show(LegalInfo.INSTANCE)
            }
            is CancelPinChange -> {
                authada.stopPinChanger()
                show(PinSelection.INSTANCE)
            }
            is CancelPinUnlock -> {
                authada.stopUnblocker()
                show(PinSelection.INSTANCE)
            }
            else -> finishWithResult(RESULT_CLOSED)
        }
    }

    /** The applicant's PIN (and CAN): the card is read with them. */
    fun authenticate(pin: String, can: String?) {
        // Does nothing when the session could not be opened.
        val authentication = session() ?: return
        hintText.value = null
        // The scanning screen is shown before the card is read, so its cancel button is live
        // during the read.
        show(ScanningState.INSTANCE)
        authentication.authenticate(Pin(pin), can?.let { Can(it) }, EidListener(this))
    }

    /** Changes the card's transport PIN to the applicant's new one. */
    fun changePin(transportPin: String, newPin: String, can: String?) {
        hintText.value = null
        // The state stays PinChanging during the change. Only onPinChanged or a failure callback
        // moves it on.
        val changer = PinChanger().also { authada.pinChanger = it }
        changer.changePin(TPin(transportPin), Pin(newPin), can?.let { Can(it) }, MainPinChangeCallback(this))
    }

    /** Unblocks the card's PIN with the PUK. */
    fun unblock(puk: String) {
        hintText.value = null
        show(PinUnlocking.INSTANCE)
        // Stored in authada so CancelPinUnlock and onCleared can stop it.
        val unblocker = Unblocker().also { authada.unblocker = it }
        unblocker.unblock(Puk(puk), MainUnblockerCallback(this))
    }

    // ---- the library's answers, from its reader thread ----

    fun onStarted() = onMain { scanState.value = true }

    /**
     * Stops the session before finishing. RESULT_OK keeps the eKYC screen from going back to its
     * form.
     */
    fun onAuthenticated() = onMain {
        authada.stopAuthentication()
        finishWithResult(BaseFragmentCompanion.RESULT_OK)
    }

    /**
     * During a PIN change the change screen stays up with only the hint. Otherwise the flow
     * returns to PIN entry, and on the last attempt the entry also asks for the CAN.
     */
    fun onPinWrong(triesLeft: SecretWrong) = onMain {
        hintText.value = getString("sns_eid_error_wrongPin") ?: "Wrong PIN"
        report(if (triesLeft == SecretWrong.LAST_ATTEMPT) SNSEidExceptionReason.WrongPinLastAttempt else SNSEidExceptionReason.WrongPinFirstAttempt)
        if (stateFlow.value == PinChanging.INSTANCE) return@onMain
        show(LegalInfo.INSTANCE)
        onAction(RequestPinAction(triesLeft))
    }

    /**
     * Keeps the PIN change screen when one is running. Either way the fragment adds a CAN field on
     * receiving the event.
     */
    fun onCanRequired() = onMain {
        if (stateFlow.value != PinChanging.INSTANCE) show(LegalInfo.INSTANCE)
        fireEvent(EnterPinEvent(true))
    }

    /**
     * Reuses onCanRequired, so a wrong CAN asks for the PIN and CAN again after the hint is set.
     */
    fun onCanWrong() = onMain {
        hintText.value = getString("sns_eid_error_wrongCan_title") ?: "Wrong CAN"
        report(SNSEidExceptionReason.WrongCan)
        onCanRequired()
    }

    /**
     * The PIN can no longer be used, so the flow switches to PUK entry on the legal info screen.
     */
    fun onPinBlocked() = onMain {
        hintText.value = getString("sns_eid_error_cardLocked") ?: "The PIN is blocked"
        report(SNSEidExceptionReason.CardLocked)
        show(LegalInfo.INSTANCE)
        onAction(RequestPukAction.INSTANCE)
    }

    fun onPinChanged() = onMain { show(PinChanged.INSTANCE) }

    fun onUnblocked() = onMain { show(PinUnlocked.INSTANCE) }

    /**
     * Asks for the PUK again, with the hint set.
     */
    fun onPukWrong() = onMain {
        hintText.value = getString("sns_eid_error_wrongPuk") ?: "Wrong PUK"
        report(SNSEidExceptionReason.WrongPuk)
        show(LegalInfo.INSTANCE)
        onAction(RequestPukAction.INSTANCE)
    }

    /**
     * The library's message, which may be null, becomes the hint. A failed PIN change goes back to
     * PIN selection, and any other failure returns to the legal info.
     */
    fun onFailed(error: Throwable) = onMain {
        hintText.value = error.message
        report(SNSEidExceptionReason.CardLost)
        show(if (stateFlow.value == PinChanging.INSTANCE) PinSelection.INSTANCE else LegalInfo.INSTANCE)
    }

    /**
     * The callbacks come from the library's reader thread. viewModelScope runs on the main
     * dispatcher, so state and flows are only touched there.
     */
    private fun onMain(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }

    /** Tells the server why the card was not read; the answer does not change the screen. */
    private fun report(reason: SNSEidExceptionReason) {
        // Fire and forget: the report runs in its own coroutine and the screen does not wait for
        // it.
        viewModelScope.launch { ReportEidReasonAction(this@EidMainViewModel, reason)() }
    }

    override fun onCleared() {
        // All three are stopped, since any of them may still be running when the model goes.
        authada.stopAuthentication()
        authada.stopPinChanger()
        authada.stopUnblocker()
        super.onCleared()
    }

    companion object {
        private const val KEY_STATE = "eid_main_state"

        /** The applicant closed the screen without reading the card. */
        const val RESULT_CLOSED = 0
    }
}
