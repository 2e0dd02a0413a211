/*
 * A ViewEvent describing the phone input field: its initial text, error text, whether input is
 * disabled, the country result data and validity; toString labels it State.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.core.presentation.common.ViewEvent
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel

data class PhoneInputState(
    val initialValue: CharSequence?,
    val error: CharSequence?,
    val inputDisabled: Boolean,
    val countryResultData: VerificationStatusModel?,
    val isValid: Boolean
) : ViewEvent {

    override fun toString(): String {
        return "State(initialValue=" + initialValue + ", error=" + error + ", inputDisabled=" + inputDisabled +
            ", countryResultData=" + countryResultData + ", isValid=" + isValid + ")"
    }
}
