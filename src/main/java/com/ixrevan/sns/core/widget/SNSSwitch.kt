/*
 * Material switch sized to its track drawable, with a theme-colored track. The track uses the weak
 * content color when off and the field tint when on.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.getThemeColor
import com.ixrevan.sns.core.theme.SNSColorElement

internal class SNSSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sns_SwitchStyle,
    defStyleRes: Int = R.style.Widget_SNSSwitch
) : SwitchMaterial(
    MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr
) {

    init {
        // The Material minimum width is turned off so that the track's own width can apply.
        setEnforceSwitchWidth(false)
        trackDrawable?.let {
            // The minimum width becomes the track's intrinsic width. Without a track, the default
            // minimum stays.
            switchMinWidth = it.getIntrinsicWidth()
        }

        // Only the track is tinted. The thumb keeps its style color. Without the weak content
        // color, nothing changes.
        getThemeColor(SNSColorElement.CONTENT_WEAK)?.let { normalColor ->
            val activeColor = getThemeColor(SNSColorElement.FIELD_TINT) ?: normalColor
            val checkedColor = activeColor
            val uncheckedColor = normalColor

            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            // The order matches states: unchecked first, then checked.
            val colors = intArrayOf(uncheckedColor, checkedColor)

            trackTintList = ColorStateList(states, colors)
        }
    }
}
