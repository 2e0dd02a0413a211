/*
 * Reports the device's NFC state as one of four values and turns any failure of the lookup into
 * NfcError. Also holds a check for whether a class is bundled with the app.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.nfc.NfcAdapter

/** Where the device's NFC stands, with a [message] for the logs. */
sealed class NfcState(val message: String)

/** NFC is there and switched on. */
object NfcReady : NfcState("NFC is ready")

/** The device has NFC but it is switched off. */
object NfcDisabled : NfcState("NFC is disabled")

/** The device has no NFC. */
object NfcUnsupported : NfcState("NFC is not supported")

/** NFC could not be asked: [error]. */
class NfcError(val error: Throwable) : NfcState("NFC error: ${error.message}")

/** The device's NFC state. */
fun Context.nfcState(): NfcState = try {
    val adapter = NfcAdapter.getDefaultAdapter(this)
    when {
        // A null default adapter means the device has no NFC hardware.
        adapter == null -> NfcUnsupported
        adapter.isEnabled -> NfcReady
        else -> NfcDisabled
    }
} catch (e: Exception) {
    NfcError(e)
}

object ClassUtils {
    /** The class [name] is in the app (an optional module is bundled). */
    fun isPresent(name: String): Boolean = try {
        // Passing false skips the class's static initialisation, so only presence is checked,
        // using this class's loader.
        Class.forName(name, false, ClassUtils::class.java.classLoader)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
