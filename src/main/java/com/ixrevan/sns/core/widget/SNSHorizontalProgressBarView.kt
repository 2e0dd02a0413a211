/*
 * Linear progress indicator whose indicator color can be overridden by a JSON customization theme.
 * The override depends on whether the current configuration is dark.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.velrilio.trading.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme

internal class SNSHorizontalProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.linearProgressIndicatorStyle
) : LinearProgressIndicator(context, attrs, defStyleAttr) {
    init {
        // Colors in the theme are keyed by this element's value string.
        val element = SNSColorElement.PROGRESS_BAR_TINT
        (AppInfo.customization?.theme as? JsonCustomizationTheme)?.let { theme ->
            val isDarkTheme = ConfigurationUtils.isDarkTheme(resources.configuration)
            // Pick the variant of the themed color that matches the current configuration
            val progressColor = theme.colors?.get(element.value)?.let { pair ->
                if (isDarkTheme) pair.dark else pair.light
            }
            // If no pair is stored for this element, the tint from the style stays.
            if (progressColor != null) {
                // The Long color becomes a single color for every state.
                progressTintList = ColorStateList.valueOf(progressColor.toInt())
            }
        }
    }
}
