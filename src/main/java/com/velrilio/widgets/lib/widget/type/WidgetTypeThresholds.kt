/*
 * Declares seven named constants for layout conditions grouped by widget type; it holds no data or
 * behavior of its own.
 */
package com.velrilio.widgets.lib.widget.type

enum class WidgetTypeThresholds {
    LISTS_SHOW_EXTRA_ON_EMPTY_PLACEHOLDER,

    W12_TITLE_PANEL_EXTRA_PADDINGS,

    W123_NOT_DATA_APPEARANCE_NORMAL_HEIGHT,

    W3_DRAW_THREE_CELLS,
    W3_USE_LARGE_ICONS,
    W3_NOT_DATA_APPEARANCE_LARGE_HEIGHT,

    W4_EXTRA_PADDINGS
}
