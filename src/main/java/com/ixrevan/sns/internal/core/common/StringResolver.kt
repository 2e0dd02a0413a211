package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.text.Html

/** The server's texts (simple HTML: links, emphasis, line breaks) made ready for a text view. */
object StringResolver {

    /** Links stay as URL spans, which LabelFormatter makes tappable. */
    @JvmStatic
    fun resolve(text: String, context: Context): CharSequence =
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).trimEnd()
}
