package com.ixrevan.sns.core.theme

/** The text styles a JSON customization theme can set, by their key in the theme. */
enum class SNSTypographyElement(val value: String) {
    SUBTITLE2("subtitle2"),
}
