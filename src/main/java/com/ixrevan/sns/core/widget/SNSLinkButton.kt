package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** A text-only action shown as a link (the upload screen's "what else" examples). */
open class SNSLinkButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs)
