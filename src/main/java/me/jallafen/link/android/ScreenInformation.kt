/*
 * Optional pixel density and screen orientation, both defaulting to null.
 */
package me.jallafen.link.android

data class ScreenInformation(
    val pixel_density: Int? = null,
    val orientation: ScreenOrientation? = null
)
