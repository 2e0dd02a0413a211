/*
 * Pairs a device model with its manufacturer; either may be null.
 */
package me.jallafen.link.android

data class DeviceManufacturer(
    val model: String? = null,
    val manufacturer: String? = null
)
