/*
 * A fun interface, so a Kotlin or Java lambda can be passed to getPhoneKit as the listener.
 */
package com.ixrevan.sns.core.widget.autocompletePhone

/** Told of each change of the phone input: whether the number is valid, whether it fills its mask, and its digits. */
fun interface ValidationListener {
    fun onValidate(isValid: Boolean, isComplete: Boolean, number: String)
}
