package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * A sheet over the screen holding one content view ([inflate]); [show] and [hide] tell the state
 * callback whether it is shown.
 */
class SNSCommonBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CoordinatorLayout(context, attrs) {

    private var stateCallback: ((Boolean) -> Unit)? = null

    /** Replaces the sheet's content with the layout [layoutId] and hands the new content back. */
    fun inflate(layoutId: Int): View {
        removeAllViews()
        return LayoutInflater.from(context).inflate(layoutId, this, false).also { addView(it) }
    }

    fun setStateCallback(callback: ((Boolean) -> Unit)?) {
        stateCallback = callback
    }

    fun show() {
        visibility = View.VISIBLE
        stateCallback?.invoke(true)
    }

    fun hide() {
        visibility = View.GONE
        stateCallback?.invoke(false)
    }
}
