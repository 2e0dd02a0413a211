/*
 * Maps the liveness session's states onto what the screen shows, looking up every text by key in
 * the flow's dynamic strings at the moment of mapping. toViewState covers each session state. A
 * terminated session goes through result, which picks the approved or rejected keys from the
 * server's review answer and decides on the try-again button.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.Icon
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.SessionViewState
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.TryAgainButtonState
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.WriteSettingsDialogState
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionCapture
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionIdle
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionProcessing
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionProgress
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionState
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionStatus
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionTerminated

/** The liveness screen's texts, from the flow's strings: what each session state shows. */
internal class CameraResult(private val strings: DynamicStrings) {

    /**
     * Nullable, so any text on the screen may be absent.
     */
    private fun text(key: String): CharSequence? = strings.getString(key)

    /**
     * The look-at-camera hint with NO_FACE status. It is also the state while the camera runs at
     * its default exposure.
     */
    fun initialState(): SessionViewState =
        SessionViewState.InProgress(text("sns_liveness_hint_lookAtCamera"), SessionProgress.Status.NO_FACE)

    fun writeSettingsDialog() = WriteSettingsDialogState(
        message = text("sns_alert_writeSettings"),
        buttonPositive = text("sns_alert_action_settings"),
        buttonNegative = text("sns_alert_action_dontAllow"),
        buttonNeutral = text("sns_alert_action_cancel"),
    )

    /**
     * The when has no else branch, so it must cover every SessionState; a new session state only
     * compiles once it is mapped here.
     */
    fun toViewState(state: SessionState): SessionViewState = when (state) {
        SessionIdle -> SessionViewState.Empty
        is SessionCapture.Running.CustomExposure -> SessionViewState.InProgress(text("sns_liveness_hint_calibration"), SessionProgress.Status.CALIBRATION)
        SessionCapture.Running.DefaultExposure -> initialState()
        is SessionProcessing -> SessionViewState.Processing(text("sns_liveness_hint_processing"), state.blurredImage)
        is SessionTerminated -> result(state.status)
    }

    /** A passed check is approved; a failed one is rejected, with "try again" when the server allows it. */
    private fun result(status: SessionStatus): SessionViewState {
        // Any status other than Completed, or one without data or result, gives null here.
        val result = (status as? SessionStatus.Completed)?.data?.result
        // Only the Green review answer approves; any other answer, or null, counts as rejected.
        val approved = result?.reviewAnswer == AnswerType.Green.value
        // The name is spliced into the keys, giving for example sns_liveness_result_approved_title
        // or sns_liveness_result_rejected_text.
        val name = if (approved) "approved" else "rejected"
        // The try-again button appears only when retryAllowed is exactly true, even on approval;
        // null counts as not allowed.
        return SessionViewState.SessionResult(
            icon = if (approved) Icon.APPROVED else Icon.REJECTED,
            content = SessionViewState.SessionResult.SessionResultContent.Text(
                text("sns_liveness_result_${name}_title"),
                text("sns_liveness_result_${name}_text"),
            ),
            tryAgainButtonState = if (result?.retryAllowed == true) TryAgainButtonState(text("sns_liveness_action_tryAgain")) else null,
        )
    }
}
