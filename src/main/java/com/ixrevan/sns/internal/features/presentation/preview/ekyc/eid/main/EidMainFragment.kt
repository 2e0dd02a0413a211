/*
 * Draws the German eID flow as one fragment that redraws its title, buttons and input fields for
 * each state of the model. Buttons call onAction, proceed, authenticate, changePin or unblock. The
 * model asks for PIN, CAN or PUK entry through events rather than states. handleEvent stores that
 * request in entry and redraws the current state, so the LegalInfo and PinChanging screens show
 * the matching fields. The hint line is fed separately from the model's hintText flow.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import kotlinx.coroutines.launch

/**
 * The German eID screen: which PIN the applicant has (or the transport PIN change), the legal info,
 * the PIN (and CAN) entry, the card reading, and the PUK entry for a blocked PIN.
 */
internal class EidMainFragment : BaseFragment2<MainState, EidMainViewModel>() {

    override val layoutId: Int get() = R.layout.sns_fragment_eid

    /**
     * Fixed type for this screen, independent of the step that opened it.
     */
    override val idDocSetType: String get() = "E_KYC"

    override val viewModel: EidMainViewModel by viewModels {
        EidMainViewModelFactory(this, serviceLocator, arguments)
    }

    /** The entry the model asked for (PIN, with or without the CAN, or PUK), shown with the state. */
    private var entry: BaseEvent? = null

    private val title get() = requireView().requireViewById<TextView>(R.id.sns_eid_title)
    private val fields get() = requireView().requireViewById<LinearLayout>(R.id.sns_eid_fields)
    private val primary get() = requireView().requireViewById<Button>(R.id.sns_eid_primary)
    private val secondary get() = requireView().requireViewById<Button>(R.id.sns_eid_secondary)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected in the view's lifecycle scope, so the collection stops when the view is
        // destroyed. A null hint clears the line.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.hintText.collect { view.requireViewById<TextView>(R.id.sns_eid_hint).text = it ?: "" }
        }
    }

    override fun handleState(state: MainState, savedInstanceState: Bundle?) {
        // Every redraw rebuilds the fields and resets both buttons. Each branch turns on only what
        // it binds.
        fields.removeAllViews()
        primary.visibility = View.VISIBLE
        secondary.visibility = View.GONE
        if (state != LegalInfo.INSTANCE && state != PinChanging.INSTANCE) entry = null
        when (state) {
            PinSelection.INSTANCE -> {
                title.setText(R.string.sns_eid_pin_selection)
                button(primary, R.string.sns_eid_proceed) { viewModel.proceed() }
                button(secondary, R.string.sns_eid_change_pin) { viewModel.onAction(ChangePin.INSTANCE) }
            }
            LegalInfo.INSTANCE -> {
                title.setText(R.string.sns_eid_legal_info)
                // With no pending request the screen shows the legal info and a continue button.
                // That button asks for a PIN with no tries counted, so the model requests a PIN
                // without the CAN.
                when (val asked = entry) {
                    is EnterPinEvent -> {
                        val pin = field("pin")
                        // A CAN field is added only when the model's request says the card needs
                        // it.
                        val can = if (asked.needCan) field("can") else null
                        button(primary, R.string.sns_eid_read_card) { viewModel.authenticate(pin.text.toString(), can?.text?.toString()) }
                    }
                    is EnterPukEvent -> {
                        val puk = field("puk")
                        button(primary, R.string.sns_eid_unblock) { viewModel.unblock(puk.text.toString()) }
                    }
                    else -> button(primary, R.string.sns_action_continue) { viewModel.onAction(RequestPinAction(null)) }
                }
            }
            PinChanging.INSTANCE -> {
                title.setText(R.string.sns_eid_change_pin)
                val transportPin = field("transport_pin")
                val newPin = field("new_pin")
                // A CAN request can arrive while a PIN change is running. The model then keeps
                // this screen and only sends EnterPinEvent(true).
                val can = if ((entry as? EnterPinEvent)?.needCan == true) field("can") else null
                button(primary, R.string.sns_eid_change) {
                    viewModel.changePin(transportPin.text.toString(), newPin.text.toString(), can?.text?.toString())
                }
                button(secondary, R.string.sns_eid_cancel) { viewModel.onAction(CancelPinChange.INSTANCE) }
            }
            // Both card operations share the scanning screen. Cancel sends the cancel action for
            // whichever one is running.
            ScanningState.INSTANCE, PinUnlocking.INSTANCE -> {
                title.setText(R.string.sns_eid_scanning)
                primary.visibility = View.GONE
                button(secondary, R.string.sns_eid_cancel) {
                    viewModel.onAction(if (state == ScanningState.INSTANCE) CancelReading.INSTANCE else CancelPinUnlock.INSTANCE)
                }
            }
            PinChanged.INSTANCE -> {
                title.setText(R.string.sns_eid_pin_changed)
                // After a change, the flow goes on to the legal info and PIN entry.
                button(primary, R.string.sns_action_continue) { viewModel.onAction(ConfirmPinIsSixDigit.INSTANCE) }
            }
            PinUnlocked.INSTANCE -> {
                title.setText(R.string.sns_eid_unlocked)
                button(primary, R.string.sns_action_continue) { viewModel.onAction(StartOverAction.INSTANCE) }
            }
        }
    }

    override fun handleEvent(event: BaseEvent) {
        // Only PIN and PUK requests are handled here. Redrawing with the current state puts their
        // fields on screen at once.
        if (event is EnterPinEvent || event is EnterPukEvent) {
            entry = event
            handleState(viewModel.stateFlow.value, null)
        } else {
            super.handleEvent(event)
        }
    }

    /**
     * Each call rebinds the listener, so a button never keeps the action of an earlier state.
     */
    private fun button(button: Button, text: Int, onClick: () -> Unit) {
        button.visibility = View.VISIBLE
        button.setText(text)
        button.setOnClickListener { onClick() }
    }

    /**
     * The field name doubles as its hint. Adds the field to the container as a side effect.
     */
    private fun field(name: String): EditText =
        EditText(requireContext()).apply {
            tag = name
            hint = name
        }.also { fields.addView(it) }

    companion object {
        /** The screen for an eKYC check's eID confirmation; it answers [requestKey] once the card is read. */
        fun newInstance(mobileToken: String?, url: String?, certificatePem: String?, confirmationId: String?, requestKey: String) =
            EidMainFragment().apply {
                // The eKYC screen mounts this fragment with its own EID_REQUEST as requestKey and
                // listens for the result under that key.
                arguments = Bundle().apply {
                    putString("eid_mobile_token", mobileToken)
                    putString("eid_url", url)
                    putString("eid_certificate_pem", certificatePem)
                    putString("ekyc_confirmation_id", confirmationId)
                    putString(BaseFragmentCompanion.ARG_REQUEST_KEY, requestKey)
                }
            }
    }
}
