/*
 * Links the toolbar to a bottom sheet: sliding fades it, and state changes show it only in state
 * 4, otherwise making it invisible.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.log.AppLogger

internal class ToolbarSheetCallback(private val host: EkycPreviewFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(view: View, slideOffset: Float) {
        // Fades the toolbar out once the sheet is dragged past 70%.
        val alpha = if (slideOffset < 0.7f) 1f else (1f - slideOffset - 0.05f).coerceIn(0f, 1f)
        // Example: offset 0.8 gives alpha 0.15, and offsets from 0.95 up give 0; with no activity
        // or toolbar nothing changes.
        host.activity
            ?.findViewById<View>(R.id.sns_toolbar)
            ?.alpha = alpha
    }

    override fun onStateChanged(view: View, newState: Int) {
        val hidden = newState == 4
        AppLogger.v("EKyc", "webViewSheet hidden=$hidden")
        host.activity
            ?.findViewById<View>(R.id.sns_toolbar)
            ?.let { it.visibility = if (hidden) View.VISIBLE else View.INVISIBLE }
    }
}
