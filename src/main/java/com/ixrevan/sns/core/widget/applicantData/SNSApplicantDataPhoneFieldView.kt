/*
 * A phone row that holds the hooks for cleaning and checking the number and can set its text
 * without notifying listeners. clear resets both hooks and empties the field in that silent way.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.ixrevan.sns.core.widget.SNSTextInputLayout

/**
 * A phone number row; the phone input kit works on its [phoneInputLayout]. The number is checked
 * by [phoneNumberValidator] and sent as [phoneNumberPurifier] makes it.
 */
class SNSApplicantDataPhoneFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSApplicantDataBaseFieldView(context, attrs, true) {
    val phoneInputLayout: SNSTextInputLayout? get() = inputLayout

    var phoneNumberPurifier: ((String) -> String)? = null
    var phoneNumberValidator: (() -> Boolean)? = null

    init {
        editText?.inputType = InputType.TYPE_CLASS_PHONE
        onInitializationFinished()
    }

    /** Sets the number without telling [textChangedCallback]. */
    fun updateValueSilently(number: String) {
        val callback = textChangedCallback
        // The callback is detached while value is set, so the change made here does not reach it,
        // and then it is put back.
        textChangedCallback = null
        value = number
        textChangedCallback = callback
    }

    fun clear() {
        phoneNumberPurifier = null
        phoneNumberValidator = null
        updateValueSilently("")
    }
}
