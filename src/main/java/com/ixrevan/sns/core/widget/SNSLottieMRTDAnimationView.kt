/*
 * Lottie view whose rounded background shape is filled with the theme's neutral background color.
 * If the theme has no such color, a resource color is used.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.getThemeColor
import com.ixrevan.sns.core.theme.SNSColorElement

internal class SNSLottieMRTDAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    init {
        // The resource color is the fallback when the theme gives no neutral background.
        val color = getThemeColor(SNSColorElement.BACKGROUND_NEUTRAL)
            ?: context.getColor(R.color.sns_backgroundNeutral)

        // If the drawable is not a GradientDrawable, the cast yields null and the view has no
        // background.
        background = (context.getDrawable(R.drawable.sns_bg_mrtd_animation) as? GradientDrawable)?.also {
            it.setColor(color)
        }
    }
}
