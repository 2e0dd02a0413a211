/*
 * Holds a field among its children and passes the icon and error on to that field.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/** A text field's frame: the field it holds and the icon at the field's start. */
open class SNSTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Searched again on each read: the first direct child that is an EditText, or null when there
     * is none.
     */
    val editText: EditText?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is EditText } as EditText?

    var startIconDrawable: Drawable? = null
        set(value) {
            field = value
            // Applied only to the field present now; a field added later does not get the stored
            // icon.
            editText?.setCompoundDrawablesRelativeWithIntrinsicBounds(value, null, null, null)
        }

    /** The field's error, shown on its field; null clears it. */
    fun setError(error: CharSequence?) {
        // Uses the platform EditText error, so without a field the call does nothing.
        editText?.error = error
    }
}
