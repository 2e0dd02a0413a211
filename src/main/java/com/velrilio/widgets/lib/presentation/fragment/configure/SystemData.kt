/*
 * An immutable value grouping three boolean flags, compared field by field.
 */
package com.velrilio.widgets.lib.presentation.fragment.configure

internal data class SystemData(
    val powerUnlimited: Boolean,
    val updatesRestricted: Boolean,
    val themeDayNightSupported: Boolean,
)
