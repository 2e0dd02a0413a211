/*
 * Holds the primary button's label and enabled flag; toString prints it under the name
 * ButtonState.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

data class PhoneButtonState(val text: CharSequence?, val enabled: Boolean) {

    override fun toString(): String {
        return "ButtonState(text=" + text + ", enabled=" + enabled + ")"
    }
}
