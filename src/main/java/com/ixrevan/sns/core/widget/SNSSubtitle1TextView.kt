package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet

/** A section's heading. */
open class SNSSubtitle1TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs)
