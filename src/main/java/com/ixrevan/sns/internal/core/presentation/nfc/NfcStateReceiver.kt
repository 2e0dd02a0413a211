/*
 * Listens for NFC adapter state broadcasts and passes each one to its NfcDialog as enabled or
 * disabled.
 */
package com.ixrevan.sns.internal.core.presentation.nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter

internal class NfcStateReceiver(
    private val dialog: NfcDialog
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            NfcAdapter.ACTION_ADAPTER_STATE_CHANGED -> {
                // A missing extra defaults to STATE_OFF. Only STATE_ON counts as enabled, so the
                // turning-on and turning-off states keep the dialog up, and any other value is
                // ignored.
                val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
                when (state) {
                    NfcAdapter.STATE_OFF -> dialog.setNfcState(enabled = false)
                    NfcAdapter.STATE_ON -> dialog.setNfcState(enabled = true)
                    NfcAdapter.STATE_TURNING_ON -> dialog.setNfcState(enabled = false)
                    NfcAdapter.STATE_TURNING_OFF -> dialog.setNfcState(enabled = false)
                }
            }
        }
    }
}
