/*
 * A FrameLayout that stacks a close button and an option button, each shown or hidden through its
 * own setter.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

/** The bar over a screen with its close button. */
open class SNSToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val closeButton = Button(context).apply { text = "×" }

    init {
        addView(closeButton)
    }

    fun setCloseButtonVisible(visible: Boolean) {
        closeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCloseButtonDrawable(drawable: Drawable?) {
        // Places the drawable on the left side next to the × text, whatever the layout direction.
        closeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    fun setOnCloseButtonClickListener(listener: View.OnClickListener?) {
        closeButton.setOnClickListener(listener)
    }

    /** The option button at the bar's end (the screen's extra action). */
    private val optionButton = Button(context).apply { visibility = View.GONE }.also { addView(it) }

    fun setOptionButtonVisible(visible: Boolean) {
        optionButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
