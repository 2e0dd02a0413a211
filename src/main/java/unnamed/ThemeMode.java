/*
 * Defines the two widget themes, each bundling Android resource ids for the widget's drawables and
 * colors plus an isLight flag. The ids are raw R.drawable or R.color values, so callers resolve
 * them through resources before drawing. valueColorFor picks the color for a signed number from
 * the theme's own value colors.
 */
package unnamed;

import com.velrilio.trading.R;

public enum ThemeMode {
    /**
     * Each constant passes its 23 constructor arguments by position. Every argument except isLight
     * is an int, so the order must match the constructor's parameter list exactly; a swap would
     * still compile. LIGHT uses the light primary color as primary and the dark one as inverse.
     */
    LIGHT(true, R.drawable.widget_background_light, R.drawable.widget_background_preview_light, R.color.widget_background_color_light, R.drawable.widget_special_action_light, R.color.widget_separator_color_light, R.color.widget_primary_color_light, R.color.widget_primary_color_dark, R.color.widget_secondary_color_light, R.color.widget_value_default_light, R.color.widget_value_positive_default_light, R.color.widget_value_negative_default_light, R.color.widget_value_closed_light, R.drawable.ic_capital_com_new_small_light, R.drawable.ic_more_arrow_light, R.color.widget_shimmer_color_light, R.drawable.widget_background_bottom_panel_light, R.color.widget_bottom_panel_content_color_light, R.color.widget_bottom_panel_icons_color_light, R.color.widget_chart_placeholder_light, R.drawable.ic_no_connection_light, R.drawable.ic_market_status_restricted_light, R.drawable.widget_background_sltp_label_light),
    /**
     * isLight is false here, and the primary and inverse primary ids are swapped relative to
     * LIGHT.
     */
    DARK(false, R.drawable.widget_background_dark, R.drawable.widget_background_preview_dark, R.color.widget_background_color_dark, R.drawable.widget_special_action_dark, R.color.widget_separator_color_dark, R.color.widget_primary_color_dark, R.color.widget_primary_color_light, R.color.widget_bottom_panel_icons_color_dark, R.color.widget_value_default_dark, R.color.widget_value_positive_default_dark, R.color.widget_value_negative_default_dark, R.color.widget_value_closed_dark, R.drawable.ic_capital_com_new_small_dark, R.drawable.ic_more_arrow_dark, R.color.widget_shimmer_color_dark, R.drawable.widget_background_bottom_panel_dark, R.color.widget_bottom_panel_content_color_dark, R.color.widget_bottom_panel_icons_color_dark, R.color.widget_chart_placeholder_dark, R.drawable.ic_no_connection_dark, R.drawable.ic_market_status_restricted_dark, R.drawable.widget_background_sltp_label_dark);
    
    public static final WidgetItemRenderer Companion = new WidgetItemRenderer((byte) 17);
    /**
     * All int fields hold resource ids, not resolved values; backgroundColor, for example, holds
     * an R.color id that must be resolved before it can be used as an ARGB color.
     */
    public final int backgroundColor;
    public final int backgroundPreviewRes;
    public final int backgroundRes;
    public final int bottomPanelBackgroundRes;
    public final int bottomPanelContentColor;
    public final int bottomPanelIconsColor;
    public final int logoSmallIcon;
    public final int chartPlaceholderColor;
    /**
     * True only for LIGHT.
     */
    public final boolean isLight;
    public final int marketStatusRestrictedIcon;
    public final int moreArrowIcon;
    public final int noConnectionIcon;
    public final int primaryColor;
    public final int separatorColor;
    public final int shimmerColor;
    public final int sltpLabelBackgroundRes;
    public final int specialActionRes;
    public final int valueClosedColor;
    public final int valueDefaultColor;
    public final int valueNegativeColor;
    public final int valuePositiveColor;
    /**
     * The other theme's primary color id: LIGHT holds the dark primary, and DARK holds the light
     * one.
     */
    public final int inversePrimaryColor;
    public final int secondaryColor;
    
    /**
     * Stores each argument unchanged and checks none of them, so the ids are used exactly as
     * given.
     */
    ThemeMode(final boolean isLight, final int backgroundRes, final int backgroundPreviewRes, final int backgroundColor, final int specialActionRes, final int separatorColor, final int primaryColor, final int inversePrimaryColor, final int secondaryColor, final int valueDefaultColor, final int valuePositiveColor, final int valueNegativeColor, final int valueClosedColor, final int logoSmallIcon, final int moreArrowIcon, final int shimmerColor, final int bottomPanelBackgroundRes, final int bottomPanelContentColor, final int bottomPanelIconsColor, final int chartPlaceholderColor, final int noConnectionIcon, final int marketStatusRestrictedIcon, final int sltpLabelBackgroundRes) {
        this.isLight = isLight;
        this.backgroundRes = backgroundRes;
        this.backgroundPreviewRes = backgroundPreviewRes;
        this.backgroundColor = backgroundColor;
        this.specialActionRes = specialActionRes;
        this.separatorColor = separatorColor;
        this.primaryColor = primaryColor;
        this.inversePrimaryColor = inversePrimaryColor;
        this.secondaryColor = secondaryColor;
        this.valueDefaultColor = valueDefaultColor;
        this.valuePositiveColor = valuePositiveColor;
        this.valueNegativeColor = valueNegativeColor;
        this.valueClosedColor = valueClosedColor;
        this.logoSmallIcon = logoSmallIcon;
        this.moreArrowIcon = moreArrowIcon;
        this.shimmerColor = shimmerColor;
        this.bottomPanelBackgroundRes = bottomPanelBackgroundRes;
        this.bottomPanelContentColor = bottomPanelContentColor;
        this.bottomPanelIconsColor = bottomPanelIconsColor;
        this.chartPlaceholderColor = chartPlaceholderColor;
        this.noConnectionIcon = noConnectionIcon;
        this.marketStatusRestrictedIcon = marketStatusRestrictedIcon;
        this.sltpLabelBackgroundRes = sltpLabelBackgroundRes;
    }
    
    /**
     * The color id for a closed value; valueColorFor never returns it, so callers must choose it
     * themselves.
     */
    public final int getValueClosedColor() {
        return this.valueClosedColor;
    }
    
    /**
     * Negative numbers get the negative color id and everything else gets the positive one: -0.01
     * gives valueNegativeColor, while 0.0, -0.0 and NaN all fail the n < 0.0 test and give
     * valuePositiveColor. valueDefaultColor is never returned here.
     */
    public final int valueColorFor(final double n) {
        if (n < 0.0) {
            return this.valueNegativeColor;
        }
        return this.valuePositiveColor;
    }
}
