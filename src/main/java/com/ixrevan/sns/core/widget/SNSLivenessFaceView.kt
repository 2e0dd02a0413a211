package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Where the face goes over the liveness camera's preview; nothing is drawn on it here. */
open class SNSLivenessFaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
