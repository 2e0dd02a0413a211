/*
 * Chart style choices for a widget, candles or line, each carrying the string resource id of its
 * label.
 */
package com.velrilio.widgets.lib.domain.model

import androidx.annotation.StringRes
import com.velrilio.trading.R

/**
 * Represents the chart type of a widget
 */
public enum class WidgetChartType(@StringRes public val labelResId: Int) : StableSerializedModel {
    CANDLES(R.string.com_intent_chart_type_candles),
    LINE(R.string.com_intent_chart_type_line);

    public companion object
}
