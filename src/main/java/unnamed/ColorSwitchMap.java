/*
 * Builds a static table, indexed by WidgetColor ordinal, that gives LIGHT, DARK, APP and SYSTEM
 * the case numbers 1 to 4, so a switch on a color can branch on a plain int that follows the
 * enum's run-time ordinals. Each store sits in its own try, so a constant missing at run time only
 * leaves its slot unset.
 */
package unnamed;

import com.velrilio.widgets.lib.domain.model.WidgetColor;

public abstract class ColorSwitchMap {
    /**
     * Any ordinal without a case keeps the array default of 0.
     */
    public static final int[] $SwitchMap$com$capital$widgets$lib$domain$model$WidgetColor;

    static {
        int[] colors = new int[WidgetColor.values().length];
        try {
            colors[WidgetColor.LIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            colors[WidgetColor.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            colors[WidgetColor.APP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            colors[WidgetColor.SYSTEM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$capital$widgets$lib$domain$model$WidgetColor = colors;
        int[] themes = new int[WidgetTheme.values().length];
        try {
            themes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WidgetTheme theme = WidgetTheme.LIGHT;
            themes[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
