/*
 * Holds an optional battery level and charging flag; both default to null.
 */
package me.jallafen.link.android

data class BatteryStatus(
    val level: Int? = null,
    val is_charging: Boolean? = null
)
