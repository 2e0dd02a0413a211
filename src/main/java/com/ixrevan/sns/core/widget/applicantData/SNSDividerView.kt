/*
 * Builds a thin horizontal separator row for the applicant data form. The row holds one full-width
 * child view whose color and height come from the active theme when one is set, and from bundled
 * resources otherwise. Small equal padding is added above and below it, and then the base view is
 * told that setup is finished.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.internal.core.common.ConfigurationUtils

class SNSDividerView(context: Context) : SNSApplicantDataBaseFieldView(context) {

    override var label: CharSequence? = null

    init {
        // The night-mode flag is negated before being passed, so the theme color lookup receives
        // true in light mode and false in dark mode.
        val separatorColor = ThemeHelper.getTheme()?.let { theme ->
            ThemeHelper.getColor(
                theme,
                SNSColorElement.CONTENT_WEAK,
                !ConfigurationUtils.isNightMode(context.resources.configuration)
            )
        } ?: context.getColor(R.color.sns_listSeparator)

        val separatorHeight = ThemeHelper.getTheme()?.let { theme ->
            ThemeHelper.getMetric(theme, SNSMetricElement.LIST_SEPARATOR_HEIGHT)?.toInt()
        } ?: context.resources.getDimensionPixelSize(R.dimen.sns_list_separator_height_default)

        addView(View(context).apply {
            setBackgroundColor(separatorColor)
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, separatorHeight)
        })

        updatePadding(
            top = context.resources.getDimensionPixelSize(R.dimen.sns_margin_tiny_plus),
            bottom = context.resources.getDimensionPixelSize(R.dimen.sns_margin_tiny_plus),
        )

        onInitializationFinished()
    }
}
