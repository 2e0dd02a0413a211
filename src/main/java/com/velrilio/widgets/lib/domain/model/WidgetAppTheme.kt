/*
 * Two-value theme setting; LIGHT has ordinal 0 and DARK has ordinal 1.
 */
package com.velrilio.widgets.lib.domain.model

enum class WidgetAppTheme {
    LIGHT, DARK
}
