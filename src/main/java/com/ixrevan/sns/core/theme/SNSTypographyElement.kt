/*
 * Constants for text styles, each [value] the lower-case spelling of its name.
 */
package com.ixrevan.sns.core.theme

/** The text styles a JSON customization may set, each under its key [value]. */
enum class SNSTypographyElement(val value: String) {
    SUBTITLE("subtitle"),
    SUBTITLE2("subtitle2"),
}
