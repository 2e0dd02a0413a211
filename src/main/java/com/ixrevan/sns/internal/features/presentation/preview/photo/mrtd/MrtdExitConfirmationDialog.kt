/*
 * Shows the popup asking whether to leave the MRTD screen, driven by an
 * ExitConfirmationStateHolder that is created lazily on first use. Once the view exists, the
 * holder is handed to showDialogFor, and each action it produces either shows the dialog or
 * dismisses it if it is open. Shown, dismissed and button-click events are logged through the
 * fragment's analytics delegate with the popup id and the source screen. Either button clears the
 * holder's dialog flag before running the holder's confirm or cancel callback.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Popup
import com.ixrevan.sns.internal.core.presentation.common.BaseDialogFragment
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

internal class MrtdExitConfirmationDialog(
    fragment: MrtdPreviewFragment,
    createStateHolder: () -> ExitConfirmationStateHolder,
) : BaseDialogFragment(fragment) {

    override val logPrefix: String = "MrtdExitConfirmation"

    private val stateHolder: Lazy<ExitConfirmationStateHolder>

    init {
        // lazy defers calling the factory until stateHolder.value is first read, and the default
        // lazy mode caches the result, so the factory runs at most once.
        this.stateHolder = lazy(createStateHolder)
    }

    override fun onViewCreated() {
        // Reading value here creates the holder if nothing has touched it yet; the callback routes
        // each action to onAction.
        showDialogFor(stateHolder.value) { action -> onAction(action) }
    }

    override fun onDismissed() {
        fragment.analyticsDelegate.logDismiss(
            fragment.screen,
            fragment.idDocSetType,
            mapOf("fromScreen" to fragment.screen),
            Popup.MrtdExitPopup,
        )
    }

    override fun onShown() {
        fragment.analyticsDelegate.logShown(
            fragment.screen,
            fragment.idDocSetType,
            mapOf("fromScreen" to fragment.screen),
            Popup.MrtdExitPopup,
        )
    }

    override fun showDialog() {
        throw NullPointerException()
    }

    private fun onAction(action: MrtdScreenAction) {
        when (action) {
            // Calls the base implementation directly rather than this class's own showDialog
            // override.
            ExitDialogShow -> super.showDialog()
            // Does nothing when there is no dialog or it is not currently showing.
            ExitDialogHide -> dialog?.takeIf { it.isShowing }?.dismiss()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * setCancelable(false) stops back presses and outside touches from closing the dialog, so it
     * ends only through one of the two buttons or a hide action.
     */
    override fun buildDialog(strings: DynamicStrings): AlertDialog {
        return SNSAlertDialogBuilder(fragment.requireActivity())
            .setMessage(strings.text("sns_mrtdscan_alert_aboutToExit"))
            .setPositiveButton(strings.text("sns_alert_action_confirm")) { dialogInterface, which ->
                onConfirmClicked(dialogInterface, which)
            }
            .setNegativeButton(strings.text("sns_alert_action_cancel")) { dialogInterface, which ->
                onCancelClicked(dialogInterface, which)
            }
            .setCancelable(false)
            .create()
    }

    private fun onConfirmClicked(dialogInterface: DialogInterface, which: Int) {
        fragment.analyticsDelegate.logControlClick(
            fragment.screen,
            fragment.idDocSetType,
            Control.ConfirmButton,
            mapOf("fromScreen" to fragment.screen),
            Popup.MrtdExitPopup,
        )
        val value = stateHolder.value
        // Clearing the flag before the callback means the stored state no longer asks for the
        // dialog by the time onConfirm runs.
        value.dialogState = false
        value.onConfirm()
    }

    private fun onCancelClicked(dialogInterface: DialogInterface, which: Int) {
        fragment.analyticsDelegate.logControlClick(
            fragment.screen,
            fragment.idDocSetType,
            Control.CancelButton,
            mapOf("fromScreen" to fragment.screen),
            Popup.MrtdExitPopup,
        )
        val value = stateHolder.value
        value.dialogState = false
        value.onCancel()
    }
}
