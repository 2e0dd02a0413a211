/*
 * A LinearLayout, horizontal by default, with the icon before the text, each added as its field is
 * created.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A warning line: an icon at the start and the warning's text ([subtitle]). */
class SNSWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context).also { addView(it) }
    private val text = TextView(context).also { addView(it) }

    var subtitle: CharSequence?
        get() = text.text
        set(value) {
            // The text view holds the only copy; the getter reads it back.
            text.text = value
        }

    fun setIconStart(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
    }
}
