/*
 * Maps a widget's color setting to one of two fixed sets of drawable and color resources and
 * applies that set to widget views. fromModelColor picks LIGHT or DARK and falls back to the app
 * or device theme when the setting asks for it. The apply methods push the chosen resources onto
 * views through a ViewAccessor. The value-color methods pick a color resource from the sign of a
 * number.
 */
package com.velrilio.widgets.lib.widget.type

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import com.velrilio.widgets.lib.domain.model.WidgetColor
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.utils.getColor
import com.velrilio.widgets.lib.utils.getValueRange
import com.velrilio.widgets.lib.utils.isThemeDark
import com.velrilio.widgets.lib.widget.views.ViewAccessor

/**
 * Each constant carries a complete resource set, so a new entry must supply every field; light is
 * true only for LIGHT.
 */
enum class WidgetColorRes(
    val light: Boolean,
    @param:DrawableRes val backFullNormal: Int,
    @param:DrawableRes val backFullBold: Int,
    @param:DrawableRes val backTopAccount: Int,
    @param:DrawableRes val backTopWatchList: Int,
    @param:DrawableRes val backBottom: Int,
    @param:DrawableRes val backMindError: Int,
    @param:ColorRes val separator: Int,
    @param:ColorRes val primaryColor: Int,
    @param:ColorRes val secondaryColor: Int,
    @param:ColorRes val valuePositive: Int,
    @param:ColorRes val valueNegative: Int,
    @param:ColorRes val valueClosed: Int,
    @param:DrawableRes val valueBackPositive: Int,
    @param:DrawableRes val valueBackNegative: Int,
    @param:DrawableRes val valueBackClosed: Int,
    @param:DrawableRes val statusRestricted: Int,
    @param:DrawableRes val specialLogo: Int,
    @param:DrawableRes val emptyWatchListIcon: Int,
    @param:DrawableRes val watchListMoreIcon: Int,
    @param:ColorRes val colorPlaceHolder: Int
) {

    /**
     * In LIGHT, backFullNormal and backFullBold point to the same drawable, so the bold and normal
     * backgrounds look alike in this theme; only DARK tells them apart.
     */
    LIGHT(
        light = true,
        backFullNormal = R.drawable.widget_light_background,
        backFullBold = R.drawable.widget_light_background,
        backTopAccount = R.drawable.widget_header_light_background_account,
        backTopWatchList = R.drawable.widget_header_light_background_watchlist,
        backBottom = R.drawable.widget_footer_light_background,
        backMindError = R.drawable.widget_mind_error_light_background,
        separator = R.color.widget_separator_color_light,
        primaryColor = R.color.widget_primary_color_light,
        secondaryColor = R.color.widget_secondary_color_light,
        valuePositive = R.color.widget_value_light_positive_color,
        valueNegative = R.color.widget_value_light_negative_color,
        valueClosed = R.color.widget_value_light_percent_market_closed_color,
        valueBackPositive = R.drawable.widget_percent_back_positive,
        valueBackNegative = R.drawable.widget_percent_back_negative,
        valueBackClosed = R.drawable.widget_percent_back_close_light,
        statusRestricted = R.drawable.ic_market_status_restricted_light,
        specialLogo = R.drawable.ic_capital_com_light,
        emptyWatchListIcon = R.drawable.ic_empty_watchlist_icon_light,
        watchListMoreIcon = R.drawable.ic_more_arrow_light,
        colorPlaceHolder = R.color.color_placeholder_light,
    ),

    /**
     * DARK shares valueBackPositive and valueBackNegative with LIGHT; every other resource differs
     * between the two constants.
     */
    DARK(
        light = false,
        backFullNormal = R.drawable.widget_dark_background_normal,
        backFullBold = R.drawable.widget_dark_background_bold,
        backTopAccount = R.drawable.widget_header_dark_background_account,
        backTopWatchList = R.drawable.widget_header_dark_background_watchlist,
        backBottom = R.drawable.widget_footer_dark_background,
        backMindError = R.drawable.widget_mind_error_dark_background,
        separator = R.color.widget_separator_color_dark,
        primaryColor = R.color.widget_primary_color_dark,
        secondaryColor = R.color.widget_secondary_color_dark,
        valuePositive = R.color.widget_value_dark_positive_color,
        valueNegative = R.color.widget_value_dark_negative_color,
        valueClosed = R.color.widget_value_dark_percent_market_closed_color,
        valueBackPositive = R.drawable.widget_percent_back_positive,
        valueBackNegative = R.drawable.widget_percent_back_negative,
        valueBackClosed = R.drawable.widget_percent_back_close_dark,
        statusRestricted = R.drawable.ic_market_status_restricted_dark,
        specialLogo = R.drawable.ic_capital_com_dark,
        emptyWatchListIcon = R.drawable.ic_empty_watchlist_icon_dark,
        watchListMoreIcon = R.drawable.ic_more_arrow_dark,
        colorPlaceHolder = R.color.color_placeholder_dark,
    );

    /**
     * Sets backgrounds by widget type. W3 and W4 use one bold full background plus separators. All
     * other types split the widget into a header background and a footer background.
     */
    fun applyToNormalWidget(context: Context, widgetItem: WidgetItem, accessor: ViewAccessor) {
        if (widgetItem.widgetType == WidgetType.W3 || widgetItem.widgetType == WidgetType.W4) {
            accessor.setBackground(R.id.widget_balance_panel, backFullBold)
            accessor.setBackground(R.id.widget_separator_1, separator)
            accessor.setBackground(R.id.widget_low_space_separator_hide, separator)
        } else {
            // W1 and W2 take the account header; any other type outside W3 and W4 takes the watch
            // list header.
            if (widgetItem.widgetType == WidgetType.W1 || widgetItem.widgetType == WidgetType.W2) {
                accessor.setBackground(R.id.widget_header_panel, backTopAccount)
            } else {
                accessor.setBackground(R.id.widget_header_panel, backTopWatchList)
            }
            accessor.setBackground(R.id.widget_data_list_layout, backBottom)
        }
        // This sits outside the branch, so the error message background is set for every widget
        // type.
        accessor.setBackground(R.id.widget_mind_error_message, backMindError)
    }

    /**
     * Sets the logo, the two text colors and the content background. primaryColor and
     * secondaryColor go through getColor(context) before setTextColor, while the logo and the
     * background go on as resource ids.
     */
    fun applyToSpecialWidget(context: Context, widgetItem: WidgetItem, accessor: ViewAccessor) {
        accessor.setImage(R.id.widget_top_logo, specialLogo)
        accessor.setTextColor(R.id.widget_special_text, primaryColor.getColor(context))
        accessor.setTextColor(R.id.widget_special_title, secondaryColor.getColor(context))
        // Only W3 gets the bold background here; W4 uses the normal one, unlike
        // applyToNormalWidget, which groups W4 with W3.
        if (widgetItem.widgetType == WidgetType.W3) {
            accessor.setBackground(R.id.widget_content, backFullBold)
        } else {
            accessor.setBackground(R.id.widget_content, backFullNormal)
        }
    }

    /**
     * Zero counts as positive: 0.0 gives valuePositive and -0.5 gives valueNegative. -0.0 and NaN
     * also fail the < 0 test, so they give valuePositive.
     */
    fun getValueColor(value: Double): Int {
        return if (value < 0) valueNegative else valuePositive
    }

    /**
     * Only a getValueRange result of -1 or 1 picks a signed color. Any other result falls back to
     * the neutral secondaryColor, which is what sets this apart from getValueColor.
     */
    fun getValueColorWithZero(value: Double): Int {
        return when (value.getValueRange()) {
            -1 -> valueNegative
            1 -> valuePositive
            else -> secondaryColor
        }
    }

    companion object {

        /**
         * Follows the device theme: DARK when isThemeDark reports true, LIGHT otherwise.
         */
        private fun readSystem(context: Context): WidgetColorRes {
            return if (context.isThemeDark()) DARK else LIGHT
        }

        /**
         * An explicit LIGHT or DARK app theme wins; null or any other WidgetAppTheme value defers
         * to the device theme.
         */
        private fun readApp(context: Context, app: WidgetAppTheme?): WidgetColorRes {
            return when (app) {
                WidgetAppTheme.LIGHT -> LIGHT
                WidgetAppTheme.DARK -> DARK
                else -> readSystem(context)
            }
        }

        /**
         * WidgetColor LIGHT and DARK ignore appTheme, so a fixed widget color overrides the app
         * setting. The when has no else branch, so a new WidgetColor value will not compile until
         * it is handled here.
         */
        fun fromModelColor(
            context: Context, color: WidgetColor, appTheme: WidgetAppTheme
        ) = when (color) {
            WidgetColor.LIGHT -> LIGHT
            WidgetColor.DARK -> DARK
            WidgetColor.APP -> readApp(context, appTheme)
            WidgetColor.SYSTEM -> readSystem(context)
        }
    }

}
