package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** The screen's main action. */
open class SNSPrimaryButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs)
