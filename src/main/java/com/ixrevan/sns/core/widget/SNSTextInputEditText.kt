/*
 * An EditText that limits its length from a list of masks.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText

/** The editable field inside an SNSTextInputLayout. */
open class SNSTextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    /** The masks the text is typed in: it is no longer than the longest of them. */
    fun setMasksString(masks: List<String>) {
        // An empty list gives null, which leaves the filters as they were. Otherwise every earlier
        // filter is replaced: masks of lengths 5 and 14 limit input to 14 characters.
        masks.maxOfOrNull { it.length }?.let { filters = arrayOf(InputFilter.LengthFilter(it)) }
    }
}
