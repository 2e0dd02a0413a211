/*
 * Every widget kind is one enum constant carrying its layouts, sizes and height thresholds, so
 * widget code asks the constant instead of branching on the kind. A layout id of 0 marks a part
 * the kind lacks, and isDataList is false when dataListLayout is 0. isThresholdActivated compares
 * a widget height in dp with the kind's thresholds, and visible turns a height into a row count
 * from headerHeightDp and rowHeightDp.
 */
package com.velrilio.widgets.lib.widget.type

import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetDataType
import com.velrilio.widgets.lib.domain.model.WidgetLayout
import com.velrilio.widgets.lib.domain.model.WidgetSizeType

/**
 * The widget kinds of the EditWidgetDatabase v1 schema: W1 to W4 show an account (W1, W2 its
 * balance; W3 the balance with its best positions; W4 the balance over a list of positions), WL1
 * and WL2 a watchlist (WL2 with a price chart on each row). CHART shows the price chart of the
 * instrument its configuration names, INSTRUMENT_PNL the account's positions on that instrument with
 * their profit and loss. Each kind picks its layouts, its data and the heights (in dp) from which
 * its optional parts are drawn.
 */
enum class WidgetType(
    val dataType: WidgetDataType,
    val sizeType: WidgetSizeType,
    private val dataLayout: Int,
    val dataListLayout: Int,
    private val itemLayout: Int,
    /** Portrait and landscape chart sizes (dimension resources), null without charts. */
    val chartSize: Pair<Int, Int>?,
    /** Height of one list row, in dp. */
    private val rowHeightDp: Int,
    /** Height taken by the header above the list, in dp. */
    private val headerHeightDp: Int,
    private val thresholds: Map<WidgetTypeThresholds, Int>,
) {
    /**
     * W1 and W2 have no list or rows, so their row and header heights are 0 and visible never
     * divides by them; they differ in the title padding threshold, 120 against 180.
     */
    W1(WidgetDataType.BALANCE, WidgetSizeType.HORIZONTAL_ITEMS, R.layout.widget_w1_data, 0, 0, null, 0, 0,
        mapOf(WidgetTypeThresholds.W12_TITLE_PANEL_EXTRA_PADDINGS to 120, WidgetTypeThresholds.W123_NOT_DATA_APPEARANCE_NORMAL_HEIGHT to 100)),
    W2(WidgetDataType.BALANCE, WidgetSizeType.VERTICAL_ITEMS, R.layout.widget_w2_data, 0, 0, null, 0, 0,
        mapOf(WidgetTypeThresholds.W12_TITLE_PANEL_EXTRA_PADDINGS to 180, WidgetTypeThresholds.W123_NOT_DATA_APPEARANCE_NORMAL_HEIGHT to 100)),
    /**
     * W3 lists positions in 42dp rows under a 110dp header; its W3_DRAW_THREE_CELLS threshold is
     * 180dp and W3_USE_LARGE_ICONS is 150dp.
     */
    W3(WidgetDataType.POSITIONS, WidgetSizeType.HORIZONTAL_ITEMS, R.layout.widget_w3_data, R.layout.widget_data_list, R.layout.widget_portfolio_cell, null, 42, 110,
        mapOf(WidgetTypeThresholds.W3_DRAW_THREE_CELLS to 180, WidgetTypeThresholds.W3_USE_LARGE_ICONS to 150, WidgetTypeThresholds.W3_NOT_DATA_APPEARANCE_LARGE_HEIGHT to 150, WidgetTypeThresholds.W123_NOT_DATA_APPEARANCE_NORMAL_HEIGHT to 100)),
    W4(WidgetDataType.POSITIONS, WidgetSizeType.WIDE_VERTICAL_LIST, R.layout.widget_w4_data, R.layout.widget_data_list, R.layout.widget_portfolio_cell, null, 42, 148,
        mapOf(WidgetTypeThresholds.W4_EXTRA_PADDINGS to 200, WidgetTypeThresholds.LISTS_SHOW_EXTRA_ON_EMPTY_PLACEHOLDER to 250)),
    WL1(WidgetDataType.WATCHLIST, WidgetSizeType.WIDE_VERTICAL_LIST, R.layout.widget_wl1_data, R.layout.widget_data_list, R.layout.widget_watchlist_cell_no_chart, null, 42, 60,
        mapOf(WidgetTypeThresholds.LISTS_SHOW_EXTRA_ON_EMPTY_PLACEHOLDER to 250)),
    /**
     * WL2 is the only list kind with charts, and its rows are 56dp instead of 42dp.
     */
    WL2(WidgetDataType.WATCHLIST, WidgetSizeType.WIDE_VERTICAL_LIST, R.layout.widget_wl2_data, R.layout.widget_data_list, R.layout.widget_watchlist_cell_with_chart,
        R.dimen.widget_chart_width_portrait to R.dimen.widget_chart_width_landscape, 56, 60,
        mapOf(WidgetTypeThresholds.LISTS_SHOW_EXTRA_ON_EMPTY_PLACEHOLDER to 250)),
    /**
     * CHART has chart sizes but no list or row layout, and its empty threshold map makes every
     * isThresholdActivated check false.
     */
    CHART(WidgetDataType.INSTRUMENT, WidgetSizeType.WIDE_VERTICAL_LIST, R.layout.widget_chart_data, 0, 0,
        R.dimen.widget_chart_large_width to R.dimen.widget_chart_large_height, 0, 0, emptyMap()),
    /**
     * The same layouts and heights as W4, but without W4_EXTRA_PADDINGS.
     */
    INSTRUMENT_PNL(WidgetDataType.POSITIONS, WidgetSizeType.WIDE_VERTICAL_LIST, R.layout.widget_pnl_data, R.layout.widget_data_list, R.layout.widget_portfolio_cell, null, 42, 148,
        mapOf(WidgetTypeThresholds.LISTS_SHOW_EXTRA_ON_EMPTY_PLACEHOLDER to 250));

    companion object {
        /** The type of the given name; a missing or unknown name gives W1, the default type. */
        fun safeParse(name: String?): WidgetType = entries.firstOrNull { it.name == name } ?: W1
    }

    /**
     * visible gives 0 when this is false. For a list it rounds the rows up and keeps at least one:
     * W4 at 250dp gives (250 - 148) / 42 = 2.43, so 3, and W3 at 100dp, under its 110dp header,
     * still gives 1.
     */
    val isDataList: Boolean get() = dataListLayout != 0

    /**
     * True only for WL2 and CHART, the kinds given chart sizes.
     */
    val isCharts: Boolean get() = chartSize != null

    /** The chart and P&L widgets show the instrument their configuration names. */
    val isInstrumentConfigured: Boolean get() = this == CHART || this == INSTRUMENT_PNL

    /** The data layout, or the shared one of a status screen (login, empty, maintenance, error). */
    fun getLayout(layout: WidgetLayout): Int = when (layout) {
        WidgetLayout.STATUS_DATA -> dataLayout
        WidgetLayout.STATUS_EMPTY -> R.layout.widget_status_empty
        WidgetLayout.STATUS_WRONG -> R.layout.widget_status_wrong
        WidgetLayout.STATUS_MAINTENANCE -> R.layout.widget_status_maintenance
        WidgetLayout.STATUS_CREATE_OR_LOGIN -> R.layout.widget_status_login
    }

    /**
     * Java callers see this getter as listItemLayoutRes(); under its default name
     * getListItemLayout() it would clash on the JVM with the function below.
     */
    @get:JvmName("listItemLayoutRes")
    val listItemLayout: Int get() = itemLayout

    fun getListItemLayout(): Int = itemLayout

    /**
     * light picks the light placeholder row, otherwise the dark one.
     */
    fun getItemPlaceholder(light: Boolean): Int =
        if (light) R.layout.stub_widget_list_item else R.layout.stub_widget_list_item_dark

    /** Null when this kind has no such threshold. */
    fun getThresholdValue(type: WidgetTypeThresholds): Int? = thresholds[type]

    /**
     * A height equal to the threshold counts, so W3 at exactly 180dp activates
     * W3_DRAW_THREE_CELLS; a kind without the threshold gives false.
     */
    fun isThresholdActivated(type: WidgetTypeThresholds, heightDp: Int): Boolean =
        thresholds[type]?.let { heightDp >= it } ?: false

    /** How many list rows fit below the header at this height (at least one for a list). */
    fun visible(heightDp: Int): Double =
        if (!isDataList) 0.0 else maxOf(1.0, kotlin.math.ceil((heightDp - headerHeightDp) / rowHeightDp.toDouble()))
}
