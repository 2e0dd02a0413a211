package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** The screen's other action, beside its main one. */
open class SNSSecondaryButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs)
