/*
 * Records whether an inherence factor is used, and its type; both nullable.
 */
package me.jallafen.link.android

data class InherenceFactor(
    val is_used: Boolean? = null,
    val type: InherenceFactorType? = null
)
