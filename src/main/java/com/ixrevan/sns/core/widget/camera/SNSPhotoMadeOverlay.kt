/*
 * The view is made opaque and visible, faded to transparent over FLASH_MS milliseconds, and hidden
 * before the callback runs.
 */
package com.ixrevan.sns.core.widget.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The white flash over the camera when a photo is made. */
class SNSPhotoMadeOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Flashes, then runs [onComplete]. */
    fun flash(onComplete: () -> Unit) {
        // Reset to full opacity so each flash starts opaque, even after the last fade left alpha
        // at 0.
        alpha = 1f
        visibility = VISIBLE
        animate().alpha(0f).setDuration(FLASH_MS).withEndAction {
            visibility = GONE
            onComplete()
        }.start()
    }

    private companion object {
        const val FLASH_MS = 150L
    }
}
