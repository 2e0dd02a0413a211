/*
 * Helpers for field labels: appending the required-field mark, and sending taps on a label's links
 * to a callback instead of the browser.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/** The links in a label's text. */
object LabelFormatter {

    /** A field's [label], marked with an asterisk when the field is [required]. */
    @JvmStatic
    fun format(label: CharSequence, context: Context, required: Boolean): CharSequence = if (required) "$label *" else label

    /** A tap on a link of [view]'s text goes to [listener] with its URL; with null it does nothing. */
    @JvmStatic
    fun setLinkClickListener(view: TextView, listener: ((String) -> Unit)?) {
        val text = SpannableString(view.text)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            // The URL span is replaced by a clickable span on the same range, so a tap calls the
            // listener rather than opening the link. A second call finds no URL spans left and
            // keeps the first listener.
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.invoke(span.url)
                }
            }, start, end, 0)
        }
        view.text = text
        // Without this movement method, the text view does not pass taps on to clickable spans.
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
