package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet

/** A text field's frame with the country flag of a phone number at its start. */
open class SNSFlaggedInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextInputLayout(context, attrs)
