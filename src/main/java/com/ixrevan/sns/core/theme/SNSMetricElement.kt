/*
 * Gives each metric setting a constant whose [value] spells the constant's name in camel case, as
 * BOTTOM_SHEET_CORNER_RADIUS carries bottomSheetCornerRadius, so code names a setting by constant
 * and reads its string through [value].
 */
package com.ixrevan.sns.core.theme

/** The metrics a JSON customization may set, each under its key [value]. */
enum class SNSMetricElement(val value: String) {
    BOTTOM_SHEET_CORNER_RADIUS("bottomSheetCornerRadius"),
    DOCUMENT_FRAME_BORDER_WIDTH("documentFrameBorderWidth"),
    DOCUMENT_FRAME_CORNER_RADIUS("documentFrameCornerRadius"),
    DOCUMENT_FRAME_CORNER_SIZE("documentFrameCornerSize"),
    DOCUMENT_TYPE_CARD_STYLE("documentTypeCardStyle"),
    LIST_SEPARATOR_HEIGHT("listSeparatorHeight"),
    LIST_SEPARATOR_MARGIN_LEFT("listSeparatorMarginLeft"),
    LIST_SEPARATOR_MARGIN_RIGHT("listSeparatorMarginRight"),
    SCREEN_HEADER_ALIGNMENT("screenHeaderAlignment"),
    SECTION_HEADER_ALIGNMENT("sectionHeaderAlignment"),
    SUMSUB_ID_CARD_STYLE("sumsubIdCardStyle"),
}
