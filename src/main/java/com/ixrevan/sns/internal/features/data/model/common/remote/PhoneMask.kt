/*
 * Holds a country's phone mask, both serializable and parcelable, and turns what the applicant
 * typed into the international number the server takes.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote

import android.os.Parcelable
import com.ixrevan.sns.internal.core.presentation.widget.autocompletePhone.util.AutocompletePhoneUtils
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A country's phone mask as the server gives it, e.g. "+49 ### ########": the digits before the
 * first '#' are the country's calling code, each '#' one digit of the number.
 */
@Serializable
@Parcelize
data class PhoneMask(@JvmField val pattern: String? = null) : Parcelable {

    companion object {
        /**
         * The number in [input] as the server takes it: "+", the calling code of [pattern] unless
         * the input starts with it, then the typed digits. Empty when nothing was typed.
         */
        @JvmStatic
        fun format(pattern: String?, input: String): String {
            val digits = AutocompletePhoneUtils.digits(input)
            // With no digits typed there is nothing to send, so neither a bare "+" nor the calling
            // code is returned.
            if (digits.isEmpty()) return ""
            // A null pattern gives an empty code, and since every string starts with an empty one,
            // the digits are then sent as typed behind "+".
            val code = pattern?.let { AutocompletePhoneUtils.callingCode(it) }.orEmpty()
            // With calling code 49, typed 1511234 gives +491511234, while typed 491511234 stays
            // +491511234 instead of doubling the code.
            return "+" + if (digits.startsWith(code)) digits else code + digits
        }
    }
}
