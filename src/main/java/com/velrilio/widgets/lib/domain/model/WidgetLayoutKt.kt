/*
 * Turns a layout into a tracking label: STATUS_CREATE_OR_LOGIN becomes create_or_login, and null
 * becomes unknown.
 */
@file:JvmName("WidgetLayoutKt")

package com.velrilio.widgets.lib.domain.model

internal fun WidgetLayout?.toTracking(): String {
    return when (this) {
        null -> "unknown"
        else -> name.removePrefix("STATUS_").lowercase()
    }
}
