package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A screen's main heading. */
open class SNSH1TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs)
