/*
 * Optional scroll direction, speed and frequency, each defaulting to null.
 */
package me.jallafen.link.android

data class ScrollBehavior(
    val direction: ScrollDirection? = null,
    val speed: Int? = null,
    val frequency: Int? = null
)
