/*
 * View helpers: setting text that hides its view when empty, hiding several views, and attaching a
 * click handler.
 */
package com.ixrevan.sns.internal.core.common

import android.view.View
import android.widget.TextView

/** Shows [text] in the view, or hides the view when there is none. */
fun TextView.bindText(text: CharSequence?) {
    this.text = text
    // Null and "" both give GONE, so the view leaves the layout.
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** Takes the views out of the layout. */
fun hide(vararg views: View) {
    views.forEach { it.visibility = View.GONE }
}

/** Runs [action] when [view] is clicked. */
fun setOnClickAction(action: () -> Unit, view: View) {
    view.setOnClickListener { action() }
}
