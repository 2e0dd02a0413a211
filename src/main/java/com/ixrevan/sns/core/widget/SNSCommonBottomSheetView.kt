/*
 * The sheet shows and hides itself through its own visibility. show reports true and hide reports
 * false to the state callback. isHidden treats every visibility other than VISIBLE as hidden,
 * INVISIBLE included. The content is one child, replaced on each inflate.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * A bottom sheet laid over a screen: [inflate] puts a layout in it, [show] and [hide] open and
 * close it, telling the state callback; a touch outside the content closes it unless turned off.
 */
open class SNSCommonBottomSheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var stateCallback: ((Boolean) -> Unit)? = null
    private var dismissOnTouchOutside = true

    val isHidden: Boolean get() = visibility != View.VISIBLE

    init {
        // Gone until show is called, so a new sheet neither covers nor takes touches from the
        // screen.
        visibility = View.GONE
    }

    /** Replaces the sheet's content with [layoutRes] and returns the content's view. */
    fun inflate(layoutRes: Int): View {
        // Removing the old children first keeps exactly one content view. Passing the parent with
        // attachToRoot false gives the view this layout's params, and addView then attaches it.
        removeAllViews()
        return LayoutInflater.from(context).inflate(layoutRes, this, false).also { addView(it) }
    }

    fun show() {
        visibility = View.VISIBLE
        // There is no guard here, so showing an open sheet reports true again.
        stateCallback?.invoke(true)
    }

    fun hide() {
        // Returning early keeps a repeated hide, such as a second outside tap, from reporting
        // false twice.
        if (isHidden) return
        visibility = View.GONE
        stateCallback?.invoke(false)
    }

    /** [callback] is told true when the sheet opens, false when it closes. */
    fun setStateCallback(callback: ((Boolean) -> Unit)?) {
        stateCallback = callback
    }

    fun setDismissOnTouchOutside(dismiss: Boolean) {
        dismissOnTouchOutside = dismiss
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The sheet's content takes its own touches; one that reaches the sheet fell outside it.
        if (event.action == MotionEvent.ACTION_UP && dismissOnTouchOutside) hide()
        // Claiming every touch keeps taps from reaching the screen beneath while the sheet is
        // shown.
        return true
    }
}
