/*
 * Lookup tables from enum ordinal to a small case number, used by switch statements on WidgetType
 * and WidgetPositionDirection. Ordinals with no mapping keep the array default of 0.
 */
package unnamed;

import com.velrilio.widgets.lib.domain.model.WidgetPositionDirection;
import com.velrilio.widgets.lib.widget.type.WidgetType;

public abstract class WidgetEnumMaps {
    public static final int[] $SwitchMap$com$capital$widgets$lib$widget$type$WidgetType;
    public static final int[] $SwitchMap$com$capital$widgets$lib$domain$model$WidgetPositionDirection;

    static {
        int[] typeMap = new int[WidgetType.values().length];
        // Each store is guarded so that a constant missing at run time, which throws
        // NoSuchFieldError, only leaves its slot at 0 instead of failing class loading. For
        // example, if PORTFOLIO has ordinal 2, slot 2 holds 1.
        try {
            typeMap[WidgetType.PORTFOLIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[WidgetType.WATCHLIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[WidgetType.INSTRUMENT_PNL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$capital$widgets$lib$widget$type$WidgetType = typeMap;
        int[] directionMap = new int[WidgetPositionDirection.values().length];
        try {
            directionMap[WidgetPositionDirection.BUY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            directionMap[WidgetPositionDirection.SELL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$capital$widgets$lib$domain$model$WidgetPositionDirection = directionMap;
    }
}
