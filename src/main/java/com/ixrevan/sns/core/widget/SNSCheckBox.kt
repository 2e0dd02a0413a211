/*
 * Material checkbox whose box tint comes from theme colors. It uses the weak content color when
 * unchecked and the field tint when checked.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.getThemeColor
import com.ixrevan.sns.core.theme.SNSColorElement

internal class SNSCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sns_CheckBoxStyle,
    defStyleRes: Int = R.style.Widget_SNSCheckBox
) : MaterialCheckBox(
    MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes),
    attrs,
    defStyleAttr
) {

    init {
        // Tinting happens only if the weak content color resolves. Otherwise the style's default
        // tint stays. A missing field tint falls back to the unchecked color, so both states look
        // alike.
        getThemeColor(SNSColorElement.CONTENT_WEAK)?.let { normalColor ->
            val activeColor = getThemeColor(SNSColorElement.FIELD_TINT) ?: normalColor
            // The entries pair up by index with colors below: the first is for unchecked (negated
            // attribute), the second for checked.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(normalColor, activeColor)
            val colorStateList = ColorStateList(states, colors)

            // The same list also tints any compound drawables, so they follow the checked state
            // too.
            buttonTintList = colorStateList
            compoundDrawableTintList = colorStateList
        }
    }
}
