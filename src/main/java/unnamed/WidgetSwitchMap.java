/*
 * Maps WidgetType and WidgetColor ordinals to case numbers 1 to 4, built once when the class
 * loads. Each array is sized to its enum's values, so a constant not listed here maps to 0.
 */
package unnamed;

import com.velrilio.widgets.lib.domain.model.WidgetColor;
import com.velrilio.widgets.lib.widget.type.WidgetType;

public abstract class WidgetSwitchMap {

  public static final int[] $SwitchMap$com$capital$widgets$lib$widget$type$WidgetType;
  public static final int[] $SwitchMap$com$capital$widgets$lib$domain$model$WidgetColor;

  static {
    int[] types = new int[WidgetType.values().length];
    // Each entry has its own try, so a constant missing at runtime throws NoSuchFieldError only
    // for that slot; the slot stays 0 and the remaining entries still fill.
    try {
      types[WidgetType.PORTFOLIO.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      types[WidgetType.WATCHLIST.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      types[WidgetType.CHART.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      types[WidgetType.INSTRUMENT_PNL.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$capital$widgets$lib$widget$type$WidgetType = types;
    int[] colors = new int[WidgetColor.values().length];
    try {
      colors[WidgetColor.APP.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      colors[WidgetColor.SYSTEM.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      colors[WidgetColor.LIGHT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      colors[WidgetColor.DARK.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$capital$widgets$lib$domain$model$WidgetColor = colors;
  }
}
