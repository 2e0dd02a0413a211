package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The editable field inside an SNSTextInputLayout. */
open class SNSTextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
