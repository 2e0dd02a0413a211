/*
 * Optional record of whether a possession factor was used, and its type.
 */
package me.jallafen.link.android

data class PossessionFactor(
    val is_used: Boolean? = null,
    val type: PossessionFactorType? = null
)
