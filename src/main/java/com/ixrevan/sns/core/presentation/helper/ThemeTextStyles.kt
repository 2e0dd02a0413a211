/*
 * Applies typography and day or night colours from the JSON customization theme to Android text
 * views. Most functions read AppInfo.customization and do nothing, or return null, when it is not
 * a JsonCustomizationTheme or lacks the requested entry. Colours are picked for night or day mode
 * from the view's current configuration. setTextColorList instead goes through ThemeHelper. The
 * top-level extensions delegate to the object.
 */
package com.ixrevan.sns.core.presentation.helper

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import android.view.View

import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.core.theme.SNSTypographyElement
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme

object ThemeTextStyles {

    /**
     * Typography, text colour and link colour are looked up separately. A missing entry for any
     * one of them leaves that property of the view unchanged.
     */
    fun applyTextTheme(view: TextView, element: SNSTypographyElement, element1: SNSColorElement) {
        val theme = AppInfo.customization?.theme as? JsonCustomizationTheme

        theme?.typographies?.get(element.value)?.let { typography ->
            typography.typeface?.let {
                view.typeface = it
            }

            // The Kotlin textSize setter calls TextView.setTextSize(float), so the theme value is
            // read as sp.
            view.textSize = typography.textSize.toFloat()
        }

        val isNightMode = ConfigurationUtils.isNightMode(view.resources.configuration)
        theme?.colors?.get(element1.value)?.selectColor(isNightMode)?.let {

            // ColorStateList matches its state sets in order. The first entry applies when the
            // view is disabled, and the empty set matches every other state. Alpha 95 of 255 is
            // about 37% opacity; for example, 0xFF336699 becomes 0x5F336699 when disabled.
            if (view is EditText) {
                // Disabled text uses a translucent variant of the theme color.
                view.setTextColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_enabled),
                            intArrayOf()
                        ),
                        intArrayOf(
                            Color.argb(
                                95,
                                Color.red(it),
                                Color.green(it),
                                Color.blue(it)
                            ), it
                        )
                    )
                )
            } else {
                view.setTextColor(it)
            }
        }

        // The link colour always comes from CONTENT_LINK, whatever element1 is.
        theme?.colors?.get(SNSColorElement.CONTENT_LINK.value)?.let { themeColorPair ->
            themeColorPair.selectColor(ConfigurationUtils.isNightMode(view.resources.configuration))
                ?.let {
                    view.setLinkTextColor(it)
                }
        }
    }

    /**
     * Returns null when there is no JSON theme, no entry for element, or selectColor gives null.
     */
    fun getThemeColor(view: View, element: SNSColorElement): Int? {
        return (AppInfo.customization?.theme as? JsonCustomizationTheme)?.colors?.get(element.value)
            ?.selectColor(
                ConfigurationUtils.isNightMode(view.resources.configuration)
            )
    }

    /**
     * Gravity.START and END follow the layout direction, so LEFT and RIGHT flip in right-to-left
     * layouts. CENTER centres on both axes.
     */
    fun setTextAlignment(view: TextView, alignment: String?) {
        val gravity = when {
            alignment == SNSThemeMetric.TextAlignment.LEFT.value -> {
                Gravity.START
            }

            alignment == SNSThemeMetric.TextAlignment.RIGHT.value -> {
                Gravity.END
            }

            alignment == SNSThemeMetric.TextAlignment.CENTER.value -> {
                Gravity.CENTER
            }

            else -> null
        }

        // A null or unrecognised alignment leaves the existing gravity untouched.
        if (gravity != null) {
            view.gravity = gravity
        }
    }

    fun setTextColorList(view: TextView, list: ColorStateList?) {
        // Does nothing when ThemeHelper has no theme.
        if (ThemeHelper.getTheme() != null) {
            // The first argument is true in day mode. The text colour changes only if a non-null
            // list comes back.
            ThemeHelper.createColorStateList(
                !ConfigurationUtils.isNightMode(view.resources.configuration),
                null,
                list,
            )?.let {
                view.setTextColor(it)
            }
        }
    }
}

/** The theme's colour of [element] for this view's mode; null without a JSON theme or that entry. */
fun View.getThemeColor(element: SNSColorElement): Int? = ThemeTextStyles.getThemeColor(this, element)

/** The theme's typography of [element] and colour of [element1] on this text. */
fun TextView.applyTextTheme(element: SNSTypographyElement, element1: SNSColorElement) = ThemeTextStyles.applyTextTheme(this, element, element1)
