package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet

/** A screen's body text. */
open class SNSBodyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs)
