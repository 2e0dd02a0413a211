package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.text.Html
import android.text.Spanned

/** The text with its HTML markup applied. */
@Suppress("UNUSED_PARAMETER")
fun String.toSpanned(context: Context): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

/** A model as it goes into a log line. */
internal fun Any.toLogString(): String = toString()
