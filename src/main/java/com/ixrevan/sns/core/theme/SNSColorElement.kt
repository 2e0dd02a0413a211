package com.ixrevan.sns.core.theme

/** The colours a JSON customization theme can set, by their key in the theme. */
enum class SNSColorElement(val value: String) {
    BOTTOM_SHEET_BACKGROUND("bottomSheetBackground"),
    CONTENT_CRITICAL("contentCritical"),
    CONTENT_LINK("contentLink"),
    CONTENT_NEUTRAL("contentNeutral"),
    CONTENT_SUCCESS("contentSuccess"),
    CONTENT_WARNING("contentWarning"),
    CONTENT_WEAK("contentWeak"),
    FIELD_CONTENT("fieldContent"),
    FIELD_PLACEHOLDER("fieldPlaceholder"),
    FIELD_TINT("fieldTint"),
    LIST_SELECTED_ITEM_BACKGROUND("listSelectedItemBackground"),
    LIST_SEPARATOR("listSeparator"),
}
