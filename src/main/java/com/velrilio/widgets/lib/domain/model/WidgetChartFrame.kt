/*
 * Chart timeframe choices, each carrying the string resource id of its display label.
 */
package com.velrilio.widgets.lib.domain.model

import androidx.annotation.StringRes
import com.velrilio.trading.R

/**
 * Represents the chart timeframe of a widget
 */
public enum class WidgetChartFrame(@StringRes public val text: Int) : StableSerializedModel {
    /**
     * The constants run from the shortest period to the longest, and that order sets their
     * ordinals.
     */
    MINUTE_30(R.string.com_intent_chart_timeframe_30_minutes),
    HOUR(R.string.com_intent_chart_timeframe_1_hour),
    HOUR_4(R.string.com_intent_chart_timeframe_4_hours),
    DAY(R.string.com_intent_chart_timeframe_1_day),
    WEEK(R.string.com_intent_chart_timeframe_1_week);

    public companion object
}
