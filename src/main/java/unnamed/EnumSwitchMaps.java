/*
 * Builds switch lookup tables once, when the class initializes. Each int array is sized to an
 * enum's values() and maps constants to case numbers starting at 1. Every store has its own try
 * that swallows NoSuchFieldError, so a constant missing at run time leaves its slot at 0 while the
 * other entries are still filled.
 */
package unnamed;

import com.velrilio.widgets.lib.domain.model.WidgetChartFrame;
import com.velrilio.widgets.lib.domain.model.WidgetColor;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$DisplayMode;
    public static final int[] $SwitchMap$unnamed$WidgetType;

    static {
        // Some tables use the fixed positions 0, 1 and 2 instead of ordinal(). In these, the
        // companion or constant read inside each try only serves to raise NoSuchFieldError when
        // that member is absent.
        int[] modeMap = new int[DisplayMode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DisplayModeCompanion companion = DisplayMode.Companion;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DisplayModeCompanion companion = DisplayMode.Companion;
            modeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] colorMap = new int[WidgetColor.values().length];
        // Example: if DARK has ordinal 3, colorMap[3] becomes 4; any ordinal not listed keeps 0,
        // which matches no case.
        try {
            colorMap[WidgetColor.APP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[WidgetColor.SYSTEM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[WidgetColor.LIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[WidgetColor.DARK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // This field receives the WidgetColor table, so lookups through it must use WidgetColor
        // ordinals.
        $SwitchMap$unnamed$DisplayMode = colorMap;
        int[] typeMap = new int[WidgetType.values().length];
        try {
            typeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WidgetType type = WidgetType.WATCHLIST;
            typeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] quoteMap = new int[QuoteMode.values().length];
        try {
            quoteMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteMode mode = QuoteMode.LIVE;
            quoteMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] policyMap = new int[RefreshPolicy.values().length];
        try {
            policyMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RefreshPolicyCompanion companion = RefreshPolicy.Companion;
            policyMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            RefreshPolicyCompanion companion = RefreshPolicy.Companion;
            policyMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] frameMap = new int[WidgetChartFrame.values().length];
        try {
            frameMap[WidgetChartFrame.MINUTE_30.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            frameMap[WidgetChartFrame.HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            frameMap[WidgetChartFrame.HOUR_4.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            frameMap[WidgetChartFrame.DAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            frameMap[WidgetChartFrame.WEEK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // This field receives the WidgetChartFrame table, with MINUTE_30 through WEEK mapped to 1
        // through 5.
        $SwitchMap$unnamed$WidgetType = frameMap;
    }
}
