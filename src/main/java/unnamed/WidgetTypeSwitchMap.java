/*
 * Maps WidgetType ordinals to case numbers for switch statements: PORTFOLIO 1, INSTRUMENT_PNL 2,
 * CHART 3, any other 0. Each assignment is guarded so a constant missing at runtime leaves its
 * slot at 0 instead of failing class load.
 */
package unnamed;

import com.velrilio.widgets.lib.widget.type.WidgetType;

public abstract class WidgetTypeSwitchMap {


    public static final int[] $SwitchMap$com$capital$widgets$lib$widget$type$WidgetType;

    static {
        int[] iArr = new int[WidgetType.values().length];
        try {
            iArr[WidgetType.PORTFOLIO.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[WidgetType.INSTRUMENT_PNL.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[WidgetType.CHART.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$capital$widgets$lib$widget$type$WidgetType = iArr;
    }

}
