/*
 * Maps each NFC read state to one screen state and forwards it downstream. Texts come from the two
 * lookup functions, and the retry, skip and fallback rules come from the view model's controller
 * and config. Each emit ends in exactly one downstream emission, so the screen follows the order
 * of the NfcReadState flow it collects.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.core.presentation.nfc.NfcErrorState
import com.ixrevan.sns.internal.core.presentation.nfc.NfcListeningState
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadState
import com.ixrevan.sns.internal.core.presentation.nfc.NfcTagState
import com.ixrevan.sns.internal.core.presentation.nfc.StateReading
import kotlinx.coroutines.flow.FlowCollector

internal class MrtdStateCollector(
    private val downstream: FlowCollector<MrtdBaseViewModel>,
    private val textLookup: TextLookupFunction,
    private val formatLookup: (String, String) -> String?,
    private val viewModel: MrtdReadViewModel,
) : FlowCollector<NfcReadState> {

    override suspend fun emit(value: NfcReadState) {
        val uiState = when (value) {
            is NfcListeningState -> {
                val title = textLookup("sns_mrtdscan2_listening_title")
                val subtitle = formatLookup("sns_mrtdscan2_listening_subtitle::%s", "sns_mrtdscan2_listening_subtitle")
                val actionCancel = textLookup("sns_alert_action_cancel")
                MrtdListeningState(title, subtitle, actionCancel)
            }

            is StateReading -> {
                // At 60 or more, the ending prompt and ending progress text replace the normal
                // ones: progress 59 keeps the normal texts, and 60 switches.
                val isEnding = value.progress >= 60
                val title = if (isEnding) {
                    formatLookup("sns_mrtdscan2_reader_ending_prompt", "sns_mrtdscan2_reader_prompt")
                } else {
                    formatLookup("sns_mrtdscan2_reader_prompt::%s", "sns_mrtdscan2_reader_prompt")
                }
                val subtitle = if (isEnding) {
                    textLookup("sns_mrtdscan2_reader_ending_inProgress")
                } else {
                    textLookup("sns_mrtdscan2_reader_inProgress")
                }
                val actionCancel = textLookup("sns_alert_action_cancel")
                MrtdReadingState(title, subtitle, actionCancel, value.progress)
            }

            is NfcTagState -> {
                val title = textLookup("sns_mrtdscan_reader_done")
                MrtdCompleteState(title)
            }

            is NfcErrorState -> {
                val title = textLookup("sns_mrtdscan_reader_error")
                val actionRetry = textLookup("sns_mrtdscan_action_retry")
                // Retry is hidden whenever attemptState is true. Skip appears in that case too, or
                // once attempt reaches failedState: with failedState 3, attempt 2 hides skip and
                // attempt 3 shows it.
                val showRetry = if (viewModel.controller.attemptState) null else actionRetry
                val actionSkip = textLookup("sns_mrtdscan_action_skip")
                val canSkip = viewModel.controller.attemptState
                    || viewModel.controller.attempt >= viewModel.failedState
                val showSkip = if (canSkip) actionSkip else null
                // The fallback document is offered only after enough attempts beyond the
                // configured offset. With attempt 5, offset 2 and rejectedState 3, the check is 3
                // >= 3, so it is included, copied with the current attempt and a config snapshot.
                val fallbackDocument = viewModel.config.docArgs().takeIf {
                    viewModel.controller.attempt - viewModel.config.attemptsOffset() >= viewModel.rejectedState
                }
                val rollbackDocument = fallbackDocument?.withAttempt(
                    viewModel.config.snapshot(null, 0),
                    viewModel.controller.attempt
                )
                MrtdErrorState(title, showRetry, showSkip, rollbackDocument)
            }

            else -> {
                // Covers every other read state. substringBefore keeps the whole body when it has
                // no {animation} marker; otherwise it drops the marker and everything after it.
                val title = formatLookup("sns_mrtdscan2_title::%s", "sns_mrtdscan2_title")
                val bodyMarkdown = formatLookup("sns_mrtdscan2_body::%s", "sns_mrtdscan2_body")
                    ?.substringBefore("{animation}")
                val actionMore = textLookup("sns_mrtdscan2_action_more")
                val actionStart = textLookup("sns_mrtdscan_action_start")
                val skipText = textLookup("sns_mrtdscan_action_skip")
                // Same skip rule as the error branch.
                val canSkip = viewModel.controller.attemptState
                    || viewModel.controller.attempt >= viewModel.failedState
                val actionSkip = if (canSkip) skipText else null
                MrtdIntroState(title, bodyMarkdown, actionMore, actionStart, actionSkip)
            }
        }

        downstream.emit(uiState)
    }

}
