/*
 * An EditText for numbers, capped at itemCount characters by a length filter. A text watcher calls
 * onTextCompleteListener whenever the text reaches exactly itemCount characters, and the
 * listener's Boolean result is not used here. setError keeps the flag and mirrors it in the
 * activated state.
 */
package com.ixrevan.sns.core.widget.pincode

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

/**
 * The input of a confirmation code of [itemCount] digits. Once the last digit is typed the code
 * goes to [onTextCompleteListener]; [setError] marks the input as wrong.
 */
class SNSPinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    /** Tells that all the digits of the code are typed. */
    fun interface OnTextCompleteListener {
        /** True when the code was taken. */
        fun onTextComplete(code: String): Boolean
    }

    var onTextCompleteListener: OnTextCompleteListener? = null

    var itemCount: Int = 6
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    /** Whether the input shows as wrong. */
    var isError: Boolean = false
        private set

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The filter is set here because the property's initial value of 6 does not run its
        // setter.
        filters = arrayOf(InputFilter.LengthFilter(itemCount))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Fires on every change that leaves the length at itemCount, so deleting the sixth
                // digit and typing it again calls the listener a second time.
                if (s != null && s.length == itemCount) onTextCompleteListener?.onTextComplete(s.toString())
            }
        })
    }

    fun setError(error: Boolean) {
        isError = error
        isActivated = error
    }
}
