/*
 * Holds two optional touch-capability values, each defaulting to null when not given.
 */
package me.jallafen.link.android

data class TouchSupport(
    val supported: Boolean? = null,
    val max_touch_points: Int? = null
)
