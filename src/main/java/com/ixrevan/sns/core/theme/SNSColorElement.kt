/*
 * Lists the colour slots a JSON theme customization may set; each constant's value is the JSON key
 * that colour is read under.
 */
package com.ixrevan.sns.core.theme

/** The colours a JSON customization may set, each under its key [value]. */
enum class SNSColorElement(val value: String) {
    /**
     * Changing a value changes which JSON key sets that colour, so existing customizations that
     * use the old key no longer apply to it.
     */
    ALERT_TINT("alertTint"),
    BACKGROUND_CRITICAL("backgroundCritical"),
    BACKGROUND_INFO("backgroundInfo"),
    BACKGROUND_NEUTRAL("backgroundNeutral"),
    BACKGROUND_SUCCESS("backgroundSuccess"),
    BACKGROUND_WARNING("backgroundWarning"),
    BOTTOM_SHEET_BACKGROUND("bottomSheetBackground"),
    CAMERA_BACKGROUND("cameraBackground"),
    CAMERA_BACKGROUND_OVERLAY("cameraBackgroundOverlay"),
    CAMERA_CONTENT("cameraContent"),
    CONTENT_CRITICAL("contentCritical"),
    CONTENT_INFO("contentInfo"),
    CONTENT_LINK("contentLink"),
    CONTENT_NEUTRAL("contentNeutral"),
    CONTENT_STRONG("contentStrong"),
    CONTENT_SUCCESS("contentSuccess"),
    CONTENT_WARNING("contentWarning"),
    CONTENT_WEAK("contentWeak"),
    FIELD_CONTENT("fieldContent"),
    FIELD_PLACEHOLDER("fieldPlaceholder"),
    FIELD_TINT("fieldTint"),
    LIST_SELECTED_ITEM_BACKGROUND("listSelectedItemBackground"),
    LIST_SEPARATOR("listSeparator"),
    PROGRESS_BAR_TINT("progressBarTint"),
}
