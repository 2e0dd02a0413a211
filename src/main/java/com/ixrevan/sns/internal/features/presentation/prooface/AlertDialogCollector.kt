/*
 * Turns every Boolean it receives, whatever its value, into a request to show the
 * write-system-settings dialog. It builds the dialog texts from the view model's string resources
 * each time and forwards them downstream as a session view state.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import kotlinx.coroutines.flow.FlowCollector

internal class AlertDialogCollector(
	private val model: SNSLiveness3dFaceViewModel,
	private val downstream: FlowCollector<SNSLiveness3dFaceViewModel.SessionViewState>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The four strings are looked up again on every emission, so a Boolean stream of n values
        // produces n dialog states. Each carries freshly resolved message, OK, don't-show and
        // cancel labels.
        val alertDialogState = SNSLiveness3dFaceViewModel.WriteSettingsDialogState(
            model.getString("sns_alert_lackOfSettingsPermissions"),
            model.getString("sns_alert_action_ok"),
            model.getString("sns_alert_action_dont_show"),
            model.getString("sns_alert_action_cancel")
        )
        downstream.emit(
            SNSLiveness3dFaceViewModel.SessionViewState.DialogState.WriteSystemSettingsDialogState(
                alertDialogState
            )
        )
    }
}
