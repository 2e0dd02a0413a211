/*
 * A PhoneEvent carrying one message text; toString labels it Informational.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

data class PhoneInformationalMessage(val message: CharSequence) : PhoneEvent {

    override fun toString(): String {
        return "Informational(message=" + message + ")"
    }
}
