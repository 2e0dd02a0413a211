package com.ixrevan.sns.core.theme

/** The sizes a JSON customization theme can set, by their key in the theme. */
enum class SNSMetricElement(val value: String) {
    BOTTOM_SHEET_CORNER_RADIUS("bottomSheetCornerRadius"),
    LIST_SEPARATOR_HEIGHT("listSeparatorHeight"),
    LIST_SEPARATOR_MARGIN_LEFT("listSeparatorMarginLeft"),
    LIST_SEPARATOR_MARGIN_RIGHT("listSeparatorMarginRight"),
}
