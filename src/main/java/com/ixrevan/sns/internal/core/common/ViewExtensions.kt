package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/** Shows [text] in the view, and the view only when there is a text. */
fun TextView.applyText(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** The text as the screen shows it. */
@Suppress("UNUSED_PARAMETER")
fun CharSequence.resolveAsString(context: Context): String = toString()

/** Focuses the view and opens the keyboard for it. */
fun View.showKeyboard() {
    requestFocus()
    context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Closes the keyboard of the view's window. */
fun View.hideKeyboard() {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

/** The parcelable of [key] when it is a [clazz], else [default]. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>, default: T?): T? =
    BundleUtils.getParcelableCompat(this, key, clazz, default)

/** The serializable of [key] when it is a [clazz], else [default]. */
fun <T : java.io.Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>, default: T?): T? =
    @Suppress("DEPRECATION") getSerializable(key)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) } ?: default
