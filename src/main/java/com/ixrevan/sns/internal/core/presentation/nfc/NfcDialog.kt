/*
 * Shows a dialog that asks the user to turn NFC on, and reports NFC on/off changes through the
 * onStateChanged callback. When the view is created, the dialog reads the current state (a
 * connection state equal to ConnectedState.Instance counts as enabled). It then registers an
 * NfcStateReceiver on the application context for adapter broadcasts, and unregisters it when the
 * view is destroyed. On each resume it reads the state again and shows the dialog once more if NFC
 * is still off. setNfcState closes the dialog when NFC turns on and passes only changed values to
 * onStateChanged.
 */
package com.ixrevan.sns.internal.core.presentation.nfc

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.provider.Settings

import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Popup
import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.core.common.ConnectedState
import com.ixrevan.sns.internal.core.presentation.common.BaseDialogFragment
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.EidMainViewModel2
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.OnNfcDialogCanceledReference
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.OnNfcStateChangedReference

import unnamed.AlertDialog2
import unnamed.EnumEntriesFactory

internal class NfcDialog : BaseDialogFragment {

    /**
     * getLogPrefix returns this value, so every log line from this dialog carries it.
     */
    private val tag = "NfcDialog"

    /**
     * The receiver keeps a reference back to this dialog and calls setNfcState whenever the
     * adapter state changes.
     */
    private val nfcReceiver: NfcStateReceiver = NfcStateReceiver(this)
    private val onStateChanged: (enabled: Boolean?) -> Unit
    private val onDismiss: () -> Unit
    /**
     * This is the last value passed to onStateChanged. It starts as null, so the first setNfcState
     * call with true or false always reaches the callback, while a first call with null does not.
     */
    private var lastNfcState: Boolean? = null

    /**
     * Stores the two reference parameters as the state-change and dismiss callbacks.
     */
    constructor(
        viewModel: EidMainViewModel2,
        onStateChanged: OnNfcStateChangedReference,
        onDismiss: OnNfcDialogCanceledReference
    ) : super(viewModel) {
        this.onStateChanged = onStateChanged
        this.onDismiss = onDismiss
    }

    /**
     * Does the same as the other constructor, but for an NfcReader owner with plain lambdas.
     */
    constructor(
        reader: NfcReader,
        onStateChanged: (enabled: Boolean?) -> Unit,
        onDismiss: () -> Unit
    ) : super(reader) {
        this.onStateChanged = onStateChanged
        this.onDismiss = onDismiss
    }

    override fun getLogPrefix(): String = tag

    override fun onViewCreated() {
        // The state is synced before the receiver is registered, so onStateChanged hears the
        // current value even if no broadcast ever arrives.
        setNfcState(enabled = ConfigurationUtils.getConnectionState(owner.requireContext()) == ConnectedState.Instance)
        try {
            logLifecycle("Registering NFC receiver.")
            // The receiver is registered on the application context, the same context that
            // onViewDestroyed unregisters from. A registration failure is only logged, so the
            // dialog keeps working without live updates.
            EnumEntriesFactory.registerReceiver(
                owner.requireContext().applicationContext,
                nfcReceiver,
                IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED),
                Context.RECEIVER_EXPORTED
            )
            logLifecycle("NFC receiver registered successfully.")
        } catch (t: Throwable) {
            logError("Receiver registering error", t)
        }
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()

        try {
            logLifecycle("Unregistering NFC receiver.")
            // Unregistering a receiver that was never registered throws, and the catch keeps
            // teardown going in that case.
            owner.requireContext().applicationContext.unregisterReceiver(nfcReceiver)
            logLifecycle("NFC receiver unregistered successfully.")
        } catch (t: Throwable) {
            logError("Receiver unregistering error", t)
        }
    }

    override fun createDialog(strings: DynamicStrings): AlertDialog2 {
        val dialogBuilder = SNSAlertDialogBuilder(owner.requireActivity())
            .setTitle(strings.get("sns_dialog_nfc_title"))
            .setMessage(strings.get("sns_dialog_nfc_message"))
            .setPositiveButton(strings.get("sns_dialog_nfc_action_settings")) { _, _ ->
                owner.analyticsDelegate.trackClick(
                    owner.screen,
                    owner.idDocSetType,
                    Control.SettingsButton,
                    mapOf("fromScreen" to owner.screen),
                    Popup.NfcRequestPopup
                )
                // The NEW_TASK flag opens NFC settings, and onResumed checks the state again when
                // the user comes back.
                Intent(Settings.ACTION_NFC_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    owner.requireActivity().startActivity(this)
                }
            }
            .setNegativeButton(strings.get("sns_alert_action_dismiss")) { _, _ ->
                logLifecycle("MRTD screen: canceled - NFC disabled")
                owner.analyticsDelegate.trackClick(
                    owner.screen,
                    owner.idDocSetType,
                    Control.DismissButton,
                    mapOf("fromScreen" to owner.screen),
                    Popup.NfcRequestPopup
                )
                // Only this button calls onDismiss, because setCancelable(false) stops back
                // presses and outside taps from closing the dialog.
                onDismiss()
            }
            .setCancelable(false)

        return dialogBuilder.create()
    }

    /**
     * Example: the user returns from settings with NFC on, so setNfcState(true) closes the dialog.
     * If NFC is still off and the dialog exists but is hidden, it is shown again. If the dialog is
     * null, nothing is shown.
     */
    override fun onResumed() {
        setNfcState(enabled = ConfigurationUtils.getConnectionState(owner.requireContext()) == ConnectedState.Instance)
        if (ConfigurationUtils.getConnectionState(owner.requireContext()) != ConnectedState.Instance) {
            if (dialog?.isShowing == false) {
                super.showDialog()
            }
        }
    }

    override fun onShown() {
        owner.analyticsDelegate.trackShown(
            owner.screen,
            owner.idDocSetType,
            mapOf("fromScreen" to owner.screen),
            Popup.NfcRequestPopup
        )
    }

    override fun onDismissed() {
        owner.analyticsDelegate.trackDismissed(
            owner.screen,
            owner.idDocSetType,
            mapOf("fromScreen" to owner.screen),
            Popup.NfcRequestPopup
        )
    }

    /**
     * Called from the lifecycle hooks and from NfcStateReceiver. A true value closes the dialog
     * even when the state has not changed. For example, the values true, true, false lead to only
     * two onStateChanged calls: true, then false.
     */
    fun setNfcState(enabled: Boolean?) {
        if (enabled == true) {
            dialog?.dismiss()
        }
        if (lastNfcState == enabled) return
        lastNfcState = enabled
        onStateChanged(enabled)
    }

}
