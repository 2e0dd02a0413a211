/*
 * Helpers shared by the form screens: one JSON setup for screen arguments, opening a web link,
 * tracking which field has focus, and setting paddings and text alignment.
 */
package com.ixrevan.sns.internal.core.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixrevan.sns.internal.core.presentation.form.FieldId
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.serialization.json.Json

/**
 * One instance serves all callers; extra keys in encoded arguments are skipped instead of failing
 * the decode.
 */
private val formJson = Json { ignoreUnknownKeys = true }

/** The JSON the SDK's screens encode their arguments with. */
val AppInfo.json: Json get() = formJson

/** Opens [link] in the device's browser. */
fun Fragment.openLink(link: String) {
    // With no browser installed, the failure is only logged and the screen stays as it is.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } catch (e: ActivityNotFoundException) {
        AppLogger.e("openLink", "No activity for $link", e)
    }
}

/** The focused field after [fieldId]'s focus became [focused]: the other fields' focus is kept. */
fun FieldId?.withFieldId(fieldId: FieldId, focused: FieldId?): FieldId? = if (this == null || this == fieldId) focused else this

/** Clears the first [sides] paddings of the view: left, top, right, bottom. */
fun View.clearPaddings(sides: Int) {
    // For example, sides 2 clears left and top and keeps right and bottom; 0 or less changes
    // nothing, and 4 or more clears all four.
    setPadding(if (sides > 0) 0 else paddingLeft, if (sides > 1) 0 else paddingTop, if (sides > 2) 0 else paddingRight, if (sides > 3) 0 else paddingBottom)
}

/** Aligns the texts of [views] as the theme asks: [textAlignment] (View.TEXT_ALIGNMENT_...) and [gravity]; [extra] is not used here. */
fun applyAlignment(textAlignment: Int, gravity: Int, extra: Any?, vararg views: TextView?) {
    views.forEach { view ->
        view?.textAlignment = textAlignment
        view?.gravity = gravity
    }
}
