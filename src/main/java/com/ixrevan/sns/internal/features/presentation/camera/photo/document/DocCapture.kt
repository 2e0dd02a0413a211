/*
 * Holds the capture mode choice, auto or manual, as the string value given to the screen.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/** Document capture settings passed to the capture screen. */
object DocCapture {
    /** The capture mode the screen opens in (its EXTRA_PREFER_AUTO_CAPTURE argument). */
    enum class PreferredMode(val value: String) {
        Auto("auto"),
        Manual("manual"),
    }
}
